/*
 * Lists orders from Api.orderList (filter argument "0") page by page in a pull-to-refresh
 * RecyclerView. Showing the screen triggers autoRefresh in onResume. The refresh listener resets
 * the offset to 0 and fetches, and load-more advances it by pageSize and fetches the next slice.
 * The request callback clears or appends to claimModelList, the list the adapter reads, then calls
 * notifyDataSetChanged. Each row shows store, status, total and a strip of goods thumbnails, and a
 * click opens goods or order detail.
 */
package com.norralia.green_apple.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.norralia.green_apple.R;
import com.norralia.green_apple.application.MyApp;
import com.norralia.green_apple.base.BaseActivity;
import com.norralia.green_apple.models.OrderListModel;
import com.norralia.green_apple.netrequest.okhttputils.Api;
import com.norralia.green_apple.netrequest.okhttputils.WrapHttpCallback;
import com.norralia.green_apple.utils.ImageUtils;
import com.norralia.green_apple.utils.helper.UIHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class NotFinishedActivity extends BaseActivity {

    @BindView(R.id.refreshLayout_notfinished)
    SmartRefreshLayout srf_notfinished;
    @BindView(R.id.recyclerView_notfinished)
    RecyclerView rv_notfinished;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    /**
     * This is the same list instance handed to the adapter in initView, so rows change only by
     * mutating it and notifying; assigning a new list would disconnect the adapter.
     */
    private ArrayList<OrderListModel> claimModelList;
    /**
     * pageNum is a row offset rather than a page index: it steps by pageSize (0, 10, 20 …), and
     * the value 0 tells the callback a fresh first page arrived.
     */
    private int pageNum = 0;
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_finished);
        setBackBtn();
        setTitle("未完成订单");
        // Binding has to follow setContentView and precede initView, which uses rv_notfinished
        // straight away.
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return to the screen, such as back from a detail
        // page, so the list is always reloaded from offset 0.
        srf_notfinished.autoRefresh();
    }

    private void initView() {
        rv_notfinished.setLayoutManager(new LinearLayoutManager(NotFinishedActivity.this));
        claimModelList = new ArrayList<>();
        claimAdapter = new CommonAdapter<OrderListModel>(NotFinishedActivity.this, R.layout.layout_item_claim, claimModelList) {

            @Override
            protected void convert(ViewHolder holder, final OrderListModel orderListModel, int position) {
                // The count text wraps the size and suffix in one valueOf, so three goods give "共
                // 3 件".
                holder.setText(R.id.tv_storeName, String.valueOf(orderListModel.getShopname()))
                        .setText(R.id.tv_status, String.valueOf(orderListModel.getOrder_status_show()))
                        .setText(R.id.tv_goods_price, "￥" + orderListModel.getTotal_fee())
                        .setText(R.id.tvCount,"共 "+String.valueOf(orderListModel.getGoods_list().size()+" 件"));

                LinearLayout llAdd = holder.getView(R.id.llAdd);
                // Holders are recycled, so the previous row's thumbnails must be removed or they
                // would pile up on each bind.
                llAdd.removeAllViews();
                for (final OrderListModel.GoodsListBean goodsListBean : orderListModel.getGoods_list()) {
                    Log.e("Robin", "========goodsListBean==========");

                    // Inflated with no parent, so layout params are set explicitly below before
                    // adding.
                    View view = View.inflate(mContext, R.layout.include_imageview, null);

                    ImageUtils.setImageView(mContext, ((ImageView) view.findViewById(R.id.imgView)), goodsListBean.getGoods_thumb());

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIHelper.showGoodsDetailPage(NotFinishedActivity.this, MyApp.getInstance().getToken(),
                                    goodsListBean.getGoods_id(),MyApp.supplier_id,1000);
                        }
                    });

                    // Each thumbnail is a 60dp square with a 10dp gap on its left.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil.dp2px(60), DensityUtil.dp2px(60));
                    lp.leftMargin = DensityUtil.dp2px(10);
                    view.setLayoutParams(lp);
                    llAdd.addView(view);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.showOrderDetailPage(NotFinishedActivity.this, MyApp.getInstance().getToken(), orderListModel.getOrder_sn(),
                                orderListModel.getOrder_status(), 2000);
                    }
                });
            }
        };
        rv_notfinished.setAdapter(claimAdapter);
    }

    private void initEvent() {
        srf_notfinished.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 0 makes the callback clear old rows instead of appending.
                pageNum = 0;
                getNoFinishOrderList();
            }
        });

        srf_notfinished.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, after the first page the offset goes from 0 to 10, asking for rows
                // 11 to 20.
                pageNum = pageNum + pageSize;
                getNoFinishOrderList();
            }
        });
    }

    private void getNoFinishOrderList() {
        Api.orderList(MyApp.getInstance().getToken(), pageNum, pageSize, "0",MyApp.supplier_id, new WrapHttpCallback<List<OrderListModel>>() {
            @Override
            protected void _onSuccess(List<OrderListModel> orderListModels) {
                // The same callback serves both refresh and load-more, so both indicators are
                // ended whichever gesture started the request.
                srf_notfinished.finishRefresh();
                srf_notfinished.finishLoadMore();
                // Only a first page clears the list and decides the empty-data text; later pages
                // leave that text as it is.
                if (pageNum == 0){
                    claimModelList.clear();
                    if (orderListModels.isEmpty()){
                        tvNoData.setVisibility(View.VISIBLE);
                    }else {
                        tvNoData.setVisibility(View.GONE);
                    }
                }
                // An empty page at any offset signals there is nothing more to load.
                if (orderListModels.isEmpty()){
                    srf_notfinished.finishLoadMoreWithNoMoreData();
                }

                claimModelList.addAll(orderListModels);
                claimAdapter.notifyDataSetChanged();
            }

            @Override
            protected void _onFail(String msg) {
                super._onFail(msg);
                srf_notfinished.finishRefresh();
                srf_notfinished.finishLoadMore();
                // A failed load-more gives back its offset, so no page is skipped.
                if (pageNum > 0) {
                    pageNum -= pageSize;
                }
            }

            @Override
            public void _onError(Exception e) {
                super._onError(e);
                srf_notfinished.finishRefresh();
                srf_notfinished.finishLoadMore();
                // A failed load-more gives back its offset, so no page is skipped.
                if (pageNum > 0) {
                    pageNum -= pageSize;
                }
            }
        });
    }

    /**
     * Assigned in initView and used by the request callback to redraw after claimModelList
     * changes.
     */
    private CommonAdapter<OrderListModel> claimAdapter;


}
