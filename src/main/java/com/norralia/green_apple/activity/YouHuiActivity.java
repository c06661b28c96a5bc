/*
 * Lists the sub-activities of one promotion type, given by the act_type Intent extra, in a
 * pull-to-refresh list. onCreate binds the views, builds the adapter over sonActivityList,
 * installs the listeners and starts a refresh. The refresh resets pageNum and calls the API, and
 * the success callback rebuilds or extends the shared list and toggles the empty label. Every
 * outcome stops the indicators. Tapping a row opens the goods list for that activity's id, and the
 * static helpers format epoch milliseconds as zero-padded date parts.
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

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norralia.green_apple.R;
import com.norralia.green_apple.base.BaseActivity;
import com.norralia.green_apple.models.SonActivityModel;
import com.norralia.green_apple.netrequest.okhttputils.Api;
import com.norralia.green_apple.netrequest.okhttputils.WrapHttpCallback;
import com.norralia.green_apple.utils.helper.UIHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class YouHuiActivity extends BaseActivity {
    private CommonAdapter<SonActivityModel> sonActivityAdapter;
    private ArrayList<SonActivityModel> sonActivityList;
    @BindView(R.id.recyclerView_notfinished)
    RecyclerView rv_notfinished;
    @BindView(R.id.refreshLayout_notfinished)
    SmartRefreshLayout srf_notfinished;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    /**
     * Offset rather than page index: it starts at 0 and grows by pageSize on each load-more,
     * giving 0, 10, 20.
     */
    private int pageNum = 0;
    private int pageSize = 10;
    private String act_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_finished);
        setBackBtn();
        act_type = getIntent().getStringExtra("act_type");
        // act_type must be in the launching Intent, because a missing extra makes equals throw
        // here; "2" selects the first title and any other value the second.
        setTitle(act_type.equals("2") ? "打折促销" : "满减优惠");
        // Views must be bound before initView and initEvent use the fields.
        ButterKnife.bind(this);
        initView();
        initEvent();
        // Load-more is switched off, so only pull-to-refresh reaches the API from user gestures.
        srf_notfinished.setEnableLoadMore(false);
        // autoRefresh fires the onRefresh listener installed by initEvent, which makes the first
        // request; initEvent must therefore run before this call.
        srf_notfinished.autoRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        rv_notfinished.setLayoutManager(new LinearLayoutManager(this));
        sonActivityList = new ArrayList<>();
        sonActivityAdapter = new CommonAdapter<SonActivityModel>(this, R.layout.layout_item_son_act_list, sonActivityList) {
            @Override
            protected void convert(ViewHolder holder, final SonActivityModel sonActivityModel, int position) {
                // Appending "" turns a null name or discount into the text "null". The time label
                // gets the activity-time prefix only when date_show lacks it, so a value that
                // already carries the prefix is not doubled.
                holder.setText(R.id.tvName, sonActivityModel.getAct_name() + "")
                        .setText(R.id.tvTime, sonActivityModel.getDate_show().startsWith("活动时间：") ? sonActivityModel.getDate_show() : "活动时间：" + sonActivityModel.getDate_show())
                        .setText(R.id.tvZheKou, sonActivityModel.getAct_type_ext() + "");
                Glide.with(mContext).load(act_type.equals("2") ? R.drawable.zhekouyouhui : R.drawable.manjianyouhui).into((ImageView) holder.getView(R.id.imageView));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("act_id", sonActivityModel.getAct_id());
                        // title is the inherited title view, so the goods list opens with the same
                        // heading as this screen.
                        bundle.putString("title", title.getText().toString().trim());
                        UIHelper.showGoodsListPage(mContext, bundle);
                    }
                });
            }
        };
        rv_notfinished.setAdapter(sonActivityAdapter);
    }

    private void initEvent() {
        srf_notfinished.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 0;
                getSonActivityList();
            }
        });

        srf_notfinished.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNum += pageSize;
                getSonActivityList();
            }
        });
    }

    private void getSonActivityList() {
        Api.sonActivityList(act_type, new WrapHttpCallback<List<SonActivityModel>>() {

            @Override
            protected void _onSuccess(List<SonActivityModel> list) {
                // Both indicators are finished because the same callback serves both refresh and
                // load-more.
                srf_notfinished.finishRefresh();
                srf_notfinished.finishLoadMore();
                // On the first page, the list is replaced, and the empty label shows only when the
                // server returned nothing.
                if (pageNum == 0) {
                    sonActivityList.clear();
                    if (list.isEmpty()) {
                        tvNoData.setVisibility(View.VISIBLE);
                    } else {
                        tvNoData.setVisibility(View.GONE);
                    }
                }
                // An empty batch on any page marks the list as having no more data.
                if (list.isEmpty()) {
                    srf_notfinished.finishLoadMoreWithNoMoreData();
                }
                sonActivityList.addAll(list);
                sonActivityAdapter.notifyDataSetChanged();
            }

            @Override
            protected void _onFail(String error) {
                // On failure or error, the existing list is kept and only the indicators are
                // stopped.
                super._onFail(error);
                srf_notfinished.finishRefresh();
                srf_notfinished.finishLoadMore();
            }

            @Override
            public void _onError(Exception exception) {
                super._onError(exception);
                srf_notfinished.finishRefresh();
                srf_notfinished.finishLoadMore();
            }

        });
    }
    public static String getHour(long longTime) {

        Date date = new Date(longTime);
        // Pads single digits with a leading zero, so 9 becomes "09" and 14 stays "14"; Date uses
        // the default time zone.
        return String.valueOf(date.getHours() < 10 ? "0" + date.getHours() : date.getHours());
    }

    public static String getMinutes(long longTime) {

        Date date = new Date(longTime);
        return  String.valueOf(date.getMinutes() < 10 ? "0"+date.getMinutes() : date.getMinutes());
    }

    public static String getDay(long longTime) {
        Date date = new Date(longTime);
        return String.valueOf(date.getDate() < 10 ? "0"+date.getDate() : date.getDate());
    }

    public static String getMonth(long longTime) {
        Date date = new Date(longTime);
        // Date months run from 0 to 11, so one is added: January (0) gives "01" and October (9)
        // gives "10".
        return String.valueOf(date.getMonth() + 1 < 10 ? "0"+(date.getMonth() + 1) : date.getMonth() + 1);
    }

    private String getNeedTime(long t) {
        // Builds month/day/hour:minute, e.g. "03/07/09:05".
        return getMonth(t) + "/" + getDay(t) + "/" + getHour(t) + ":" + getMinutes(t);
    }
}
