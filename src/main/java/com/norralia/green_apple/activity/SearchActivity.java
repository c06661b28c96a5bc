/*
 * Runs a paged keyword search. pageNum is an offset, not a page index: it moves in steps of
 * pageSize, giving 0, 10, 20 and so on. The search button stores the keyword and triggers a
 * refresh. A refresh resets the offset to 0 and refetches the cart count. A load-more advances the
 * offset first and gives it back if the request fails. shopList backs the adapter and is cleared
 * only when a reply arrives for offset 0. The cart line count is shared with the adapter through
 * allCount.
 */
package com.norralia.green_apple.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.norralia.green_apple.utils.ToastUtils;
import com.norralia.green_apple.utils.helper.UIHelper;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面: goods found by keyword, paged and added to the cart like GoodsListActivity.
 */
public class SearchActivity extends BaseActivity {

    private EditText et_search;
    private SmartRefreshLayout srf_search;
    private TextView shopcart_count;
    private ImageView shopcart_logo;
    private TextView tvNoData;

    private SearchAdapter adapter;
    private List<GoodsListModel> shopList = new ArrayList<>();
    /**
     * Offset of the next request; after two successful load-mores it is 20.
     */
    private int pageNum = 0;
    private int pageSize = 10;
    private String keyword;
    /**
     * Rebuilt by each getCartSize reply and copied into adapter.allCount.
     */
    int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setTitle("搜索");
        setBackBtn();
        et_search = (EditText) findViewById(R.id.et_search);
        srf_search = (SmartRefreshLayout) findViewById(R.id.search_refreshLayout);
        shopcart_count = (TextView) findViewById(R.id.tv_shopcartCount);
        shopcart_logo = (ImageView) findViewById(R.id.iv_shopcart);
        tvNoData = (TextView) findViewById(R.id.tvNoData);
        initData();
        // Logged out, the cart icon and badge are hidden, and getCartSize sends no request.
        if (!MyApp.getInstance().isLogin()) {
            shopcart_logo.setVisibility(View.GONE);
            shopcart_count.setVisibility(View.GONE);
        }
    }

    private void initData() {
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String k = et_search.getText().toString().trim();
                // An empty entry keeps the previous keyword and results on screen.
                if (TextUtils.isEmpty(k)) {
                    ToastUtils.toast(SearchActivity.this, "请输入搜索关键字");
                    return;
                }
                keyword = k;
                // The refresh starts again at offset 0 and resets the no-more-data footer.
                srf_search.autoRefresh();
            }
        });
        srf_search.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Closes the header after a one-second delay whether or not the reply has come;
                // the reply closes it too.
                srf_search.finishRefresh(1000);
                pageNum = 0;
                getGoodsList();
                // A refresh also updates the cart badge, not just the list.
                getCartSize();
            }
        });
        srf_search.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Moved before the request, for example from 0 to 10. The failure handlers move it
                // back.
                pageNum += pageSize;
                srf_search.finishLoadMore(1000);
                getGoodsList();
            }
        });
        RecyclerView rv_search = (RecyclerView) findViewById(R.id.search_recyclerView);
        rv_search.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the badge, the container layout and the cart icon; its allCount is kept
        // in step by getCartSize.
        adapter = new SearchAdapter(this, R.layout.layout_search_item, shopList, shopcart_count,
                (AutoRelativeLayout) findViewById(R.id.contain_layout), shopcart_logo);
        rv_search.setAdapter(adapter);
        shopcart_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showCartListPage(mContext);
            }
        });
    }

    /**
     * Loads one page from offset pageNum; page 0 replaces the list, later pages are appended.
     */
    private void getGoodsList() {
        // Only keyword, offset, page size and supplier id are set; the other filters are sent as
        // null.
        Api.searchGoodsList(MyApp.getInstance().getToken(), pageNum, pageSize, keyword, null,
                null, MyApp.supplier_id, null, new WrapHttpCallback<List<GoodsListModel>>() {
                    @Override
                    protected void _onSuccess(List<GoodsListModel> goodsListModelList) {
                        srf_search.finishRefresh();
                        srf_search.finishLoadMore();
                        // Decided by pageNum when the reply arrives, so only a reply for offset 0
                        // clears the list or changes the empty-state text.
                        if (pageNum == 0) {
                            shopList.clear();
                            tvNoData.setVisibility(goodsListModelList.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                        // Only an empty page ends paging. A short page, such as 3 items of 10,
                        // does not, so the next load-more fetches the empty page that ends it.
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
                            // The guard keeps a failed first page at offset 0 instead of dropping
                            // it to -10.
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

    @Override
    protected void onResume() {
        super.onResume();
        // Brings the badge up to date after returning from another page, such as the cart.
        getCartSize();
    }

    /**
     * Counts the cart's lines across all groups, as GoodsListActivity does, for the badge.
     */
    public void getCartSize() {
        // Logged out, count stays 0 and the badge is left untouched.
        count = 0;
        if (MyApp.getInstance().isLogin())
            Api.getCartList(MyApp.getInstance().getToken(), MyApp.supplier_id, new WrapHttpCallback<CartListModel>() {
                @Override
                protected void _onSuccess(CartListModel cartListModel) {
                    // Reset again inside the reply, so overlapping calls, such as onResume plus a
                    // refresh, each count from zero instead of adding up.
                    count = 0;
                    for (CartListModel.GoodsListBeanX goodsListBeanX : cartListModel.getGoods_list()) {
                        // Counts cart lines, not quantities. Groups with 2 and 3 lines give 5,
                        // whatever each line's goods_number is.
                        count += goodsListBeanX.getGoods_list().size();
                    }
                    // A zero count hides the badge and clears the adapter's count as well.
                    if (count != 0) {
                        shopcart_count.setVisibility(View.VISIBLE);
                        shopcart_count.setText(String.valueOf(count));
                        adapter.allCount = count;
                    } else {
                        shopcart_count.setVisibility(View.GONE);
                        shopcart_count.setText(String.valueOf(0));
                        adapter.allCount = 0;
                    }
                }
            });
    }
}
