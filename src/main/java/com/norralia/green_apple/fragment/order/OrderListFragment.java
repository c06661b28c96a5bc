/*
 * Shows one filtered list of orders in a pull-to-refresh list, fetched page by page from the order
 * list API. newInstance stores the status filter and pickup flag as fragment arguments, and
 * onCreateView reads them back before it builds the views and then wires the refresh listeners.
 * Every onResume triggers an automatic refresh, which resets the offset and reloads from the
 * start, while load-more advances the offset and appends. One shared list backs the adapter, and
 * the request callbacks change it and give back the offset on failure. Each row shows the shop,
 * status, total, a goods count and a tappable strip of goods thumbnails.
 */
package com.norralia.green_apple.fragment.order;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.norralia.green_apple.R;
import com.norralia.green_apple.application.MyApp;
import com.norralia.green_apple.base.BaseFragment;
import com.norralia.green_apple.models.OrderListModel;
import com.norralia.green_apple.netrequest.okhttputils.Api;
import com.norralia.green_apple.netrequest.okhttputils.WrapHttpCallback;
import com.norralia.green_apple.utils.ImageUtils;
import com.norralia.green_apple.utils.helper.UIHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends BaseFragment {
    private SmartRefreshLayout srf_finished;
    private RecyclerView rv_finished;

    private CommonAdapter<OrderListModel> claimAdapter;
    private ArrayList<OrderListModel> claimModelList;
    /**
     * Row offset sent to the API, not a page index: it goes 0, 10, 20 as each load-more adds
     * pageSize, and 0 marks a fresh load.
     */
    private int pageNum = 0;
    private int pageSize = 10;
    private String composite_status;
    private int is_pickup;
    private TextView tvNoData;

    /**
     * Passes the filter through the arguments Bundle so onCreateView can read it back; the keys
     * here must match the ones read there.
     */
    public static OrderListFragment newInstance(String composite_status, int is_pickup) {
        OrderListFragment newFragment = new OrderListFragment();

        Bundle args = new Bundle();
        args.putString("composite_status", composite_status);
        args.putInt("is_pickup", is_pickup);
        newFragment.setArguments(args);
        return newFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_finished, container, false);
        AutoUtils.auto(rootView);
        Bundle bundle = getArguments();
        // Requires the fragment to be created through newInstance, which is where these arguments
        // are set.
        composite_status = bundle.getString("composite_status");
        is_pickup = bundle.getInt("is_pickup");
        // initView must run first, because initEvent attaches listeners to the refresh layout that
        // initView looks up.
        initView();
        initEvent();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the screen, including coming back from the detail pages
        // opened from rows; autoRefresh fires the refresh listener, which resets pageNum to 0.
        srf_finished.autoRefresh();
    }

    private void initView() {
        srf_finished = rootView.findViewById(R.id.refreshLayout_finished);
        rv_finished = rootView.findViewById(R.id.recyclerView_finished);
        tvNoData = rootView.findViewById(R.id.tvNoData);

        rv_finished.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter holds this same list instance, so the callbacks change rows by mutating it
        // and calling notifyDataSetChanged rather than by replacing it.
        claimModelList = new ArrayList<>();
        claimAdapter = new CommonAdapter<OrderListModel>(getActivity(), R.layout.layout_item_claim, claimModelList) {
            @Override
            protected void convert(ViewHolder holder, OrderListModel orderListModel, int position) {
                // The count is the number of entries in goods_list, not a sum of quantities.
                holder.setText(R.id.tv_storeName, String.valueOf(orderListModel.getShopname()))
                        .setText(R.id.tv_status, String.valueOf(orderListModel.getOrder_status_show()))
                        .setText(R.id.tv_goods_price, "￥" + orderListModel.getTotal_fee())
                        .setText(R.id.tvCount, "共 " + String.valueOf(orderListModel.getGoods_list().size()) + " 件");

                LinearLayout llAdd = holder.getView(R.id.llAdd);
                // Rows are recycled, so thumbnails left from the previously bound order are
                // removed before this order's are added.
                llAdd.removeAllViews();

                for (OrderListModel.GoodsListBean goodsListBean : orderListModel.getGoods_list()) {
                    Log.e("Jun", "========goodsListBean==========");
                    View view = View.inflate(mContext, R.layout.include_imageview, null);
                    ImageView imgView = view.findViewById(R.id.imgView);
                    ImageUtils.setImageView(mContext, imgView, goodsListBean.getGoods_thumb());

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the detail page of the tapped goods item, using its goods id
                            // and the app-wide supplier id.
                            UIHelper.showGoodsDetailPage(getActivity(), MyApp.getInstance().getToken(), goodsListBean.getGoods_id(), MyApp.supplier_id, 1000);
                        }
                    });

                    // Each thumbnail is a fixed 60dp square with a 10dp left gap, converted to
                    // pixels for the current screen density.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            DensityUtil.dp2px(60), DensityUtil.dp2px(60));
                    lp.leftMargin = DensityUtil.dp2px(10);
                    view.setLayoutParams(lp);
                    llAdd.addView(view);
                }

                // Tapping the row opens the order detail for this order's serial number and
                // status.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.showOrderDetailPage(getActivity(), MyApp.getInstance().getToken(), orderListModel.getOrder_sn(), orderListModel.getOrder_status(), 2000);
                    }
                });
            }
        };

        rv_finished.setAdapter(claimAdapter);
    }

    private void initEvent() {
        srf_finished.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always starts over from offset 0, which makes the success callback
                // clear the list.
                pageNum = 0;
                getOrderList();
            }
        });
        srf_finished.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances by one page of rows: with pageSize 10, the first load-more after a
                // refresh asks for offset 10.
                pageNum += pageSize;
                getOrderList();
            }
        });
    }

    private void getOrderList() {
        // Both filter values are sent as strings; a null composite_status becomes the text "null"
        // through String.valueOf.
        Api.orderList(MyApp.getInstance().getToken(), pageNum, pageSize, String.valueOf(composite_status), String.valueOf(is_pickup), MyApp.supplier_id, new WrapHttpCallback<List<OrderListModel>>() {
            @Override
            protected void _onSuccess(List<OrderListModel> orderListModels) {
                // Both finish calls are made whichever action started the request, since this one
                // method serves both refresh and load-more.
                srf_finished.finishRefresh();
                srf_finished.finishLoadMore();

                // On a fresh load the old rows are dropped and the empty-state text is toggled; on
                // load-more that text keeps its state.
                if (pageNum == 0) {
                    claimModelList.clear();
                    if (orderListModels.isEmpty()) {
                        tvNoData.setVisibility(View.VISIBLE);
                    } else {
                        tvNoData.setVisibility(View.GONE);
                    }
                }
                // An empty page tells the layout there is no more data; a short but non-empty page
                // does not.
                if (orderListModels.isEmpty()) {
                    srf_finished.finishLoadMoreWithNoMoreData();
                }

                // Appends after the optional clear, so a fresh load replaces the rows and a
                // load-more adds to them.
                claimModelList.addAll(orderListModels);
                claimAdapter.notifyDataSetChanged();
            }

            @Override
            protected void _onFail(String msg) {
                super._onFail(msg);
                srf_finished.finishRefresh();
                srf_finished.finishLoadMore();
                // A failed load-more gives back its offset, so no page is skipped.
                if (pageNum > 0) {
                    pageNum -= pageSize;
                }
            }

            @Override
            public void _onError(Exception ex) {
                // Runs the same steps as _onFail, here when the request itself errors.
                super._onError(ex);
                srf_finished.finishRefresh();
                srf_finished.finishLoadMore();
                // A failed load-more gives back its offset, so no page is skipped.
                if (pageNum > 0) {
                    pageNum -= pageSize;
                }
            }
        });
    }

    public int getOrderSize() {
        // Returns 0 before initView has created the list.
        return claimModelList == null ? 0 : claimModelList.size();
    }
}
