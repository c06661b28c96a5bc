/*
 * Shows a paged, pull-to-refresh list of goods filtered by the module, category and activity ids
 * passed in the launching intent, plus a cart badge with the number of cart entries. onCreate
 * reads the extras, binds the views and calls initData, which wires the refresh and load-more
 * listeners, attaches a SearchAdapter over the shared shopList and starts an automatic refresh.
 * Every fetch goes through getGoodsList, which reads pageNum as a row offset: refresh resets it to
 * 0, and load-more adds pageSize first. getCartSize refetches the cart on refresh and on each
 * onResume, and pushes the total into both the badge and the adapter.
 */
package com.norralia.green_apple.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norralia.green_apple.R;
import com.norralia.green_apple.adapters.SearchAdapter;
import com.norralia.green_apple.application.MyApp;
import com.norralia.green_apple.base.BaseActivity;
import com.norralia.green_apple.models.CartListModel;
import com.norralia.green_apple.models.GoodsListModel;
import com.norralia.green_apple.netrequest.okhttputils.Api;
import com.norralia.green_apple.netrequest.okhttputils.WrapHttpCallback;
import com.norralia.green_apple.utils.helper.UIHelper;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表页面
 */
public class GoodsListActivity extends BaseActivity {

    @BindView(R.id.search_refreshLayout)
    SmartRefreshLayout srf_search;
    @BindView(R.id.search_recyclerView)
    RecyclerView rv_search;
    @BindView(R.id.tv_shopcartCount)
    TextView shopcart_count;
    @BindView(R.id.contain_layout)
    AutoRelativeLayout conlayout;

    @BindView(R.id.iv_shopcart)
    ImageView shopcart_logo;

    @BindView(R.id.tvNoData)
    TextView tvNoData;

    /**
     * Built in initData over shopList; the list is changed in place and the adapter is notified,
     * so the same list instance stays shared between them.
     */
    private SearchAdapter adapter;
    private List<GoodsListModel> shopList;
    /**
     * Offset of the first row to fetch, not a page index: it moves in steps of pageSize, e.g. 0,
     * 10, 20.
     */
    private int pageNum = 0;
    private int pageSize = 10;
    private String cat_id;
    private String act_id;
    private String module;
    int count;

    public GoodsListActivity() {
        shopList = new ArrayList<>();
        cat_id = null;
        act_id = null;
        count = 0;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list);

        // getExtras() must be non-null, so this screen has to be started with an intent carrying
        // extras; a missing key just gives a null id.
        setTitle(getIntent().getExtras().getString("title"));
        setBackBtn();
        this.module=getIntent().getExtras().getString("module");
        this.cat_id = getIntent().getExtras().getString("cat_id");
        this.act_id = getIntent().getExtras().getString("act_id");

        // Must run before initData, which uses the bound views.
        ButterKnife.bind(this);
        initData();
        // Logged-out users get no cart icon or badge, and getCartSize also skips its request for
        // them.
        if (!MyApp.getInstance().isLogin()) {
            shopcart_logo.setVisibility(View.GONE);
            shopcart_count.setVisibility(View.GONE);
        }
    }

    private void getGoodsList() {
        Api.searchGoodsList(MyApp.getInstance().getToken(), pageNum, pageSize, null, module,
                cat_id, MyApp.supplier_id, act_id, new WrapHttpCallback<List<GoodsListModel>>() {
                    @Override
                    protected void _onSuccess(List<GoodsListModel> goodsListModelList) {
                        srf_search.finishRefresh();
                        srf_search.finishLoadMore();
                        // Only the first page replaces the list and decides whether the no-data
                        // message shows; later pages just append.
                        if (pageNum == 0) {
                            shopList.clear();
                            if (goodsListModelList.isEmpty()) {
                                tvNoData.setVisibility(View.VISIBLE);
                            } else {
                                tvNoData.setVisibility(View.GONE);
                            }
                        }
                        // An empty page, first or later, tells the layout there is nothing more to
                        // load.
                        if (goodsListModelList.isEmpty())
                            srf_search.finishLoadMoreWithNoMoreData();
                        shopList.addAll(goodsListModelList);
                        adapter.notifyDataSetChanged();

                    }

                    @Override
                    protected void _onFail(String msg) {
                        super._onFail(msg);
                        // A failed load-more gives back its offset, so no page is skipped.
                        if (pageNum > 0) {
                            pageNum -= pageSize;
                        }
                    }

                    @Override
                    public void _onError(Exception e) {
                        super._onError(e);
                        // A failed load-more gives back its offset, so no page is skipped.
                        if (pageNum > 0) {
                            pageNum -= pageSize;
                        }
                    }
                });
    }

    private void initData() {
        srf_search.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Schedules the refresh indicator to close after one second whatever the request
                // does; _onSuccess closes it too.
                srf_search.finishRefresh(1000);
                // Reset before fetching so _onSuccess sees 0 and clears the old rows.
                pageNum = 0;
                getGoodsList();
                getCartSize();
            }
        });
        srf_search.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request so it asks for the next rows: from 0, the first
                // load-more fetches offset 10. On failure the callbacks step it back.
                pageNum += pageSize;
                srf_search.finishLoadMore(1000);
                getGoodsList();
            }
        });
        rv_search.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchAdapter(this, R.layout.layout_search_item, shopList, shopcart_count, conlayout, shopcart_logo);
        rv_search.setAdapter(adapter);

        // Fires the refresh listener above, which loads the first page and the cart count.
        srf_search.autoRefresh();

    }

    @Override
    protected void onResume() {
        super.onResume();
        getCartSize();
    }

    public void getCartSize() {
        // Reset here too, so for a logged-out user count drops to 0 while the badge and adapter
        // keep what they had.
        count = 0;
        if (MyApp.getInstance().isLogin())
            Api.getCartList(MyApp.getInstance().getToken(), MyApp.supplier_id, new WrapHttpCallback<CartListModel>() {
                @Override
                protected void _onSuccess(CartListModel cartListModel) {
                    // overlapping requests must not add up their counts
                    count = 0;
                    // Counts inner goods entries across all groups: groups holding 3 and 1 entries
                    // give a count of 4.
                    for (CartListModel.GoodsListBeanX goodsListBeanX : cartListModel.getGoods_list()) {
                        for (CartListModel.GoodsListBeanX.GoodsListBean bean : goodsListBeanX.getGoods_list()) {
                            count++;
                        }
                    }
                    if (count != 0) {
                        shopcart_count.setVisibility(View.VISIBLE);
                        shopcart_count.setText(String.valueOf(count));
                        // The adapter keeps its own copy of the total, so the badge and allCount
                        // are updated together in both branches.
                        adapter.allCount = count;
                    } else {
                        shopcart_count.setVisibility(View.GONE);
                        shopcart_count.setText(String.valueOf(0));
                        adapter.allCount = 0;
                    }
                }

            });
    }

    @OnClick(R.id.iv_shopcart)
    public void goToCart(View view) {
        UIHelper.showCartListPage(mContext);
    }
}
