/*
 * Shows the home screen: a RecyclerView whose virtual layout stacks a banner, an eight-entry
 * category grid, a partition block and a two-column category list, each backed by its own adapter
 * under one DelegateAdapter. Loading starts in getPointName, which stores the default city and
 * pickup point in MyApp's static fields and then calls getSupplierInfo. That request resolves
 * MyApp.supplier_id and then fires three separate requests, for banners, activity modules and
 * categories, each keyed by that id. Pull to refresh, later resumes, a tap on the no-supplier
 * label and a city chosen through chooseCity and onActivityResult all lead back to
 * getSupplierInfo, directly or through a refresh. The city, city id and supplier id live in MyApp
 * statics that every request here reads, and onDestroy resets them to sentinel values.
 */
package com.norralia.green_apple.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norralia.green_apple.R;
import com.norralia.green_apple.activity.SearchActivity;
import com.norralia.green_apple.adapters.BannerAdapters;
import com.norralia.green_apple.adapters.CategoryAdapter;
import com.norralia.green_apple.adapters.ColumnAdapter;
import com.norralia.green_apple.adapters.PartitionAdapter;
import com.norralia.green_apple.application.MyApp;
import com.norralia.green_apple.base.BaseFragment;
import com.norralia.green_apple.models.ActivityListModel;
import com.norralia.green_apple.models.CategoryModel;
import com.norralia.green_apple.models.ColumnModel;
import com.norralia.green_apple.models.IndexCardListModel;
import com.norralia.green_apple.models.PointModel;
import com.norralia.green_apple.models.SupplierCityModel;
import com.norralia.green_apple.models.SupplierInfoModel;
import com.norralia.green_apple.netrequest.okhttputils.Api;
import com.norralia.green_apple.netrequest.okhttputils.WrapHttpCallback;
import com.norralia.green_apple.utils.helper.UIHelper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class FragmentHome extends BaseFragment {
    private DelegateAdapter delegateAdapter;
    /**
     * getIndexCardList clears and refills this list in place and then notifies the banner adapter,
     * and the list object passed to that adapter at construction is never replaced.
     */
    private ArrayList <String> images;
    private BannerAdapters adapter_banner;
    /**
     * Holds eight fixed grid entries built from conlums and conlumIds, and getActivityList later
     * writes a module onto each entry whose name matches an activity.
     */
    private ArrayList <ColumnModel> columnModelList;
    private ColumnAdapter adapter_column;
    private PartitionAdapter adapter_partition;
    private ArrayList <CategoryModel> imagesLast;
    private CategoryAdapter adapter_category;

    @BindView (R.id.main_image_search)
    ImageView iv_search;
    @BindView (R.id.refreshLayout)
    SmartRefreshLayout srfLayout;
    @BindView (R.id.recyclerView)
    RecyclerView rv_main;
    @BindView (R.id.tvNoSupp)
    TextView tvNoSupp;

    /**
     * Labels of the grid entries, paired by index with conlumIds. Both arrays must hold at least
     * eight items because initColumnlayout reads indexes 0 to 7.
     */
    private String[] conlums = {"特价限购", "打折促销", "满减优惠",
            "全部商品", "鸡鱼肉蛋", "零食干货", "水果蔬菜", "喜礼喜铺",};
    private int[] conlumIds = {R.mipmap.tejia, R.mipmap.dazhe, R.mipmap.xiaogou,
            R.mipmap.allgoods,
            R.drawable.jiyuroudan,
            R.drawable.linshiganhuo,
            R.drawable.shuiguosucai,
            R.drawable.xilixipu,};

    @BindView (R.id.main_city)
    TextView main_city;
    @BindView (R.id.main_road)
    TextView main_road;

    private BroadcastReceiver receiver = new BroadcastReceiver () {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction ().equals ("ACTION_ADDRESS_SUCCESS")) {
            }
        }
    };
    /**
     * Passed when chooseCity launches the address page, and matched again in onActivityResult.
     */
    private static final int REQUEST_CHOOSE_CITY_CODE = 1000;
    private static final int REQUEST_CHOOSE_FRESH_ADDRESS_CODE = 2000;

    private String pointName;

    public static FragmentHome newInstance() {
        FragmentHome fragment = new FragmentHome ();
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // AutoUtils scales the inflated views before ButterKnife binds the fields. init and
        // initEvent must run after bind because they use the bound views.
        rootView = inflater.inflate (R.layout.layout_fragment_main, container, false);
        AutoUtils.auto (rootView);
        ButterKnife.bind (this, rootView);
        init ();
        initEvent ();
        if (MyApp.getInstance ().isAddressSuccess ()) {

        }

        return rootView;
    }

    private void init() {
        // VirtualLayoutManager lets each adapter below supply its own layout helper, so the banner
        // and partition lay out as single blocks and the two grids as four and two columns.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager (getActivity ());
        rv_main.setLayoutManager (layoutManager);//设置主布局管理器
        // Caps how many recycled views of each view type the pool keeps.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool ();
        rv_main.setRecycledViewPool (viewPool);
        viewPool.setMaxRecycledViews (0, 1);
        viewPool.setMaxRecycledViews (1, 8);
        viewPool.setMaxRecycledViews (0, 10);
        initBannerlayout ();
        initColumnlayout ();
        initpartitionlayout ();
        initCategorylayout ();
        // The order of this list is the order on screen: banner, grid, partition, category list.
        List <DelegateAdapter.Adapter> adapters = new LinkedList <> ();
        adapters.add (adapter_banner);
        adapters.add (adapter_column);
        adapters.add (adapter_partition);
        adapters.add (adapter_category);
        // The false flag keeps the item view types of different sub-adapters apart instead of
        // sharing them.
        delegateAdapter = new DelegateAdapter (layoutManager, false);
        delegateAdapter.setAdapters (adapters);
        rv_main.setAdapter (delegateAdapter);
        initCityAndShop ();
        // Unregistered in onDestroy.
        LocalBroadcastManager.getInstance (mContext).registerReceiver (receiver, new IntentFilter ("ACTION_ADDRESS_SUCCESS"));
        // An automatic refresh starts only when a city is known and it is not the "请选择"
        // placeholder that onDestroy writes.
        if (!TextUtils.isEmpty (MyApp.currentCity)) {
            if (!MyApp.currentCity.contains ("请选择"))
                srfLayout.autoRefresh ();
        }
        // The label appears after a failed supplier lookup, and tapping it retries
        // getSupplierInfo.
        tvNoSupp.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                getSupplierInfo ();
            }
        });
        // Starts the load chain whether or not autoRefresh ran above; its success sets the city
        // and then requests the supplier.
        getPointName ();
    }


    private void initCityAndShop() {
        main_city.setText (MyApp.currentCity);
        // The pickup-point line stays hidden until setCityAndShop has a shop name to show.
        main_road.setVisibility (View.INVISIBLE);

    }

    private void setCityAndShop(String shopName) {
        main_city.setText (MyApp.currentCity);
        main_road.setVisibility (View.VISIBLE);
        main_road.setText (shopName);
    }

    private void initBannerlayout() {
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper ();
        images = new ArrayList <> ();
        adapter_banner = new BannerAdapters (getActivity (), singleLayoutHelper, images);
    }

    private void initColumnlayout() {
        // Four columns, so the eight entries form two rows.
        final GridLayoutHelper gridLayoutHelper = new GridLayoutHelper (4);
        columnModelList = new ArrayList <> ();
        columnModelList.clear ();
        // Entries 0 to 3 get no cat_id, and entries 4 to 7 get 31 + i. For example, the fifth
        // entry (i = 4) gets "35" and the last one gets "38".
        for (int i = 0; i < 8; i++) {
            ColumnModel columnModel = new ColumnModel ();
            columnModel.setImage (conlumIds[i]);
            columnModel.setName (conlums[i]);
            if (i >= 4) {
                columnModel.setCat_id (String.valueOf (31 + i));
            }
            columnModelList.add (columnModel);
        }
        adapter_column = new ColumnAdapter (getActivity (), gridLayoutHelper, columnModelList);
    }

    private void initpartitionlayout() {
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper ();
        adapter_partition = new PartitionAdapter (getActivity (), singleLayoutHelper);
    }

    private void initCategorylayout() {
        // Two columns. With auto-expand off, an odd last item keeps the width of one column
        // instead of filling the row.
        final GridLayoutHelper gridLayoutHelper = new GridLayoutHelper (2);
        gridLayoutHelper.setAutoExpand (false);
        imagesLast = new ArrayList <> ();
        adapter_category = new CategoryAdapter (getActivity (), gridLayoutHelper, imagesLast);
    }

    private void initEvent() {

        //srf点击刷新的监听事件
        srfLayout.setOnRefreshListener (new OnRefreshListener () {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // finishRefresh(1500) closes the header after 1.5 s whether or not the requests
                // have finished, and the success paths may close it sooner with finishRefresh().
                srfLayout.finishRefresh (1500);
                getSupplierInfo ();
            }
        });

        // Only pull-down refresh is offered; load-more at the bottom is disabled.
        srfLayout.setEnableLoadMore (false);
        iv_search.setOnClickListener (new View.OnClickListener () {
                    @Override
                    public void onClick(View v) {
                        srfLayout.finishLoadMore (1500);
                        startActivity (new Intent (getActivity (), SearchActivity.class));
                    }
                });
    }

    public void getPointName() {
        Api.defaultIndex (MyApp.getInstance ().getToken (), new WrapHttpCallback <PointModel> () {
            @Override
            protected void _onSuccess(PointModel pointModel) {
                // Overwrites the city and city id with the server default, and getSupplierInfo
                // then sends this id.
                MyApp.currentCity = pointModel.getCity_default ().getRegion_name ();

                MyApp.currentCityId = pointModel.getCity_default ().getRegion_id ();
                // Without a default pickup point, the road line shows the "暂无取货地点" text instead of
                // a shop name.
                if (pointModel.getPickup_point_default () != null) {
                    setCityAndShop (pointModel.getPickup_point_default ().getShop_name ());
                } else
                    setCityAndShop ("暂无取货地点");
                getSupplierInfo ();
            }
        });
    }

    private void getcategoryList() {
        Api.categoryList (MyApp.supplier_id, new WrapHttpCallback <List <CategoryModel>> () {
            @Override
            protected void _onSuccess(final List <CategoryModel> categoryModelList) {
                // Cleared and refilled in place, so the list object given to the category adapter
                // stays the same; an empty response leaves the list empty.
                imagesLast.clear ();
                imagesLast.addAll (categoryModelList);
                adapter_category.notifyDataSetChanged ();
            }
        });
    }

    @OnClick ({R.id.main_city, R.id.main_road})
    public void chooseCity(View view) {
        // Both ids fall through to one launch. The page gets the current city id, coordinates and
        // supplier id as strings and returns its choice to onActivityResult under
        // REQUEST_CHOOSE_CITY_CODE.
        switch (view.getId ()) {
            case R.id.main_road:
            case R.id.main_city:
                UIHelper.showFreshAddressPage (this, MyApp.getInstance ().getToken (), MyApp.currentCityId, String.valueOf (MyApp.latitude), String.valueOf (MyApp.longitude), MyApp.supplier_id, REQUEST_CHOOSE_CITY_CODE);
                break;
        }
    }

    private void getSupplierCity() {
        Api.supplierCity (MyApp.getInstance ().getToken (), new WrapHttpCallback <List <SupplierCityModel>> () {
            @Override
            protected void _onSuccess(List <SupplierCityModel> supplierCityModelList) {
                // 查询到所有的配送城市
                if (supplierCityModelList != null && supplierCityModelList.size () > 0) {
                    if (MyApp.currentCity.contains ("..."))
                        srfLayout.finishRefresh ();
                    // 匹配当前城市，找到后再请求供应商信息
                    for (SupplierCityModel supplierCityModel : supplierCityModelList) {
                        if (supplierCityModel.getRegion_name ().contains (MyApp.currentCity)) {
                            MyApp.currentCityId = supplierCityModel.getCity ();
                            Logger.d (MyApp.currentCityId + "============");
                            getSupplierInfo ();
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Retry budget for the error path of getSupplierInfo. It is only ever decremented, so at most
     * three retries happen over the fragment's life, not three per refresh.
     */
    private int count = 3;
    /**
     * Skips the first onResume, which follows onCreateView, where getPointName already loads the
     * supplier; each later resume reloads it.
     */
    boolean isFirst = true;


    @Override
    public void onResume() {
        super.onResume ();

        if (!isFirst)
            getSupplierInfo ();
        isFirst = false;
    }

    //获取当前城市的供应商信息
    private void getSupplierInfo() {
        // On success the no-supplier label is hidden and supplier_id is stored before the banner,
        // activity and category requests run, because all three read that id.
        Api.getSupplierInfo (MyApp.getInstance ().getToken (), MyApp.currentCityId, new WrapHttpCallback <SupplierInfoModel> () {
            @Override
            protected void _onSuccess(SupplierInfoModel supplierInfoModel) {
                tvNoSupp.setVisibility (View.GONE);
                MyApp.supplier_id = supplierInfoModel.getSupplier_id ();
                getIndexCardList ();
                getActivityList ();
                getcategoryList ();
            }

            @Override
            protected void _onFail(String msg) {
                super._onFail (msg);
                tvNoSupp.setVisibility (View.VISIBLE);
                main_city.setText ("" + MyApp.currentCity);
                // "-1" is the same sentinel that onDestroy writes, and later calls that pass
                // supplier_id, such as chooseCity, send it as is.
                MyApp.supplier_id = "-1";
                main_road.setText ("请选择");
            }

            @Override
            public void _onError(Exception e) {
                super._onError (e);
                tvNoSupp.setVisibility (View.VISIBLE);
                main_city.setText ("" + MyApp.currentCity);
                MyApp.supplier_id = "-1";
                // Retries while the budget lasts. With count starting at 3, the first three errors
                // each start a retry and later errors stop.
                if (count > 0) {
                    getSupplierInfo ();
                    count--;
                }
            }
        });
    }

    private void getIndexCardList() {
        Api.indexCardList (MyApp.getInstance ().getToken (), MyApp.supplier_id, new WrapHttpCallback <List <IndexCardListModel>> () {
                    @Override
                    protected void _onSuccess(final List <IndexCardListModel> indexCardListModelList) {
                        // Closes the refresh header as soon as banners arrive. A null or empty
                        // list still closes it but leaves the old banners and click listener in
                        // place.
                        srfLayout.finishRefresh ();
                        if (indexCardListModelList != null && indexCardListModelList.size () > 0) {
                            images.clear ();
                            for (IndexCardListModel indexCardListModel : indexCardListModelList)
                                images.add (indexCardListModel.getAd_code ());

                            adapter_banner.notifyDataSetChanged ();
                            // The listener is replaced on each successful load and captures this
                            // response's list, so pos is looked up in the latest response.
                            adapter_banner.setOnItemClickListener (new BannerAdapters.OnItemClickListener () {
                                @Override
                                public void onItemClickListener(int pos) {
                                    try {
                                        Bundle bundle = new Bundle ();
                                        bundle.putString ("BUNDLE_KEY_TITLE", indexCardListModelList.get (pos).getAd_name ());
                                        bundle.putString ("BUNDLE_KEY_URL", indexCardListModelList.get (pos).getAd_link ());
                                        if (!TextUtils.isEmpty (indexCardListModelList.get (pos).getAd_link ())
                                                && String.valueOf (indexCardListModelList.get (pos).getAd_link ()).contains ("#")) {
                                            // Only strs[0] and strs[1] are used, but "out#" keeps
                                            // the whole rest, '#' included. "type#" splits to one
                                            // element, so strs[1] throws and the catch absorbs it.
                                            // The catch does the same for a ClassCastException if
                                            // mContext is not an Activity.
                                            String[] strs = indexCardListModelList.get (pos).getAd_link ().split ("#");
                                            // For example, the link "type#12" splits to ["type",
                                            // "12"] and opens the goods list with cat_id "12".
                                            // "search_goods_detail#X" opens the goods detail for X
                                            // with request code 1000, and any other prefix does
                                            // nothing.
                                            if ("type".equals (strs[0])) {
                                                Bundle categoryBundle = new Bundle ();
                                                categoryBundle.putString ("cat_id", strs[1]);
                                                categoryBundle.putString ("title", indexCardListModelList.get (pos).getAd_name ());
                                                UIHelper.showGoodsListPage (mContext, categoryBundle);
                                            } else if ("out".equals (strs[0])) {
                                                Logger.d (strs[1]);
                                                bundle.putString ("BUNDLE_KEY_URL", indexCardListModelList.get (pos).getAd_link ().substring ("out#".length ()));
                                                UIHelper.showWebPage (mContext, bundle);
                                            } else if ("search_goods_detail".equals (strs[0])) {
                                                UIHelper.showGoodsDetailPage ((Activity) mContext, MyApp.getInstance ().getToken (), strs[1], MyApp.supplier_id, 1000);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace ();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    protected void _onFail(String msg) {
                        super._onFail (msg);
                        srfLayout.finishRefresh ();
                    }
                }
        );
    }

    //活动List
    private void getActivityList() {
        Api.activityList (MyApp.getInstance ().getToken (), MyApp.supplier_id, new WrapHttpCallback <List <ActivityListModel>> () {
            @Override
            protected void _onSuccess(List <ActivityListModel> activityListModels) {
                // Only a non-empty list closes the refresh header here; an empty one leaves that
                // to the 1.5 s delay or the other responses.
                if (activityListModels != null && activityListModels.size () > 0) {
                    srfLayout.finishRefresh ();
                    for (ActivityListModel activityListModel : activityListModels) {
                        for (ColumnModel columnModel : columnModelList) {
                            // Matches activity names exactly against grid labels. Only the first
                            // matching entry gets the module, and activities without a matching
                            // label are ignored.
                            if (activityListModel.getAct_name ().equals (columnModel.getName ())) {
                                columnModel.setModule (activityListModel.getModule ());
                                break;
                            }
                        }
                    }
                    adapter_column.notifyDataSetChanged ();
                }
            }

            @Override
            protected void _onFail(String msg) {
                super._onFail (msg);
                srfLayout.finishRefresh ();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult (requestCode, resultCode, data);
        // Only a result from the city page with RESULT_OK changes the city; a cancelled page
        // leaves everything unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CHOOSE_CITY_CODE) {
            MyApp.currentCity = data.getStringExtra ("cityName");
            MyApp.currentCityId = data.getStringExtra ("cityId");
            pointName = data.getStringExtra ("pointName");
            // Without a pickup point name, the city name fills the road line.
            if (pointName == null) {
                pointName = MyApp.currentCity;
            }
            setCityAndShop (String.valueOf (pointName));
            // autoRefresh shows the header and runs onRefresh, which reloads the supplier for the
            // new city id.
            srfLayout.autoRefresh ();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy ();
        // Balances the registration made in init.
        LocalBroadcastManager.getInstance (mContext).unregisterReceiver (receiver);
        // With the "请选择" city, init skips its auto-refresh on the next creation, and the "-1" ids
        // match the value the supplier failure paths write.
        MyApp.supplier_id = "-1";
        MyApp.currentCity = "请选择";
        MyApp.currentCityId = "-1";
    }

}
