/*
 * Shows a pull-to-refresh list of claim orders, fetched a page at a time, with a scan button that
 * opens a code scanner. onResume starts a refresh, and the refresh and load-more listeners set the
 * offset in pageNum and call getOrderList. Its callback fills claimModelList, which the adapter
 * renders, and ends the spinners. A tap on the scan button passes through an IOThread aspect and
 * then a Permission aspect, each wrapped in a closure class, before startScanBody opens the
 * scanner. The scanner's answer comes back in onActivityResult under REQUEST_CODE.
 */
package com.norralia.green_apple.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.xuexiang.xaop.annotation.IOThread;
import com.xuexiang.xaop.annotation.Permission;
import com.xuexiang.xaop.aspectj.IOThreadAspectJ;
import com.xuexiang.xaop.aspectj.PermissionAspectJ;
import com.xuexiang.xaop.enums.ThreadType;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class Fragment_Claim extends BaseFragment implements View.OnClickListener {

    /**
     * Annotations of startScan are read by reflection on first use and cached here, so later scans
     * skip the lookup; each aspect call receives one of them.
     */
    private static Annotation permissionAnnotation;
    private static Annotation ioThreadAnnotation;
    /**
     * Built once in the static block and shared by every instance; each startScan call combines it
     * with this fragment into a fresh JoinPoint.
     */
    private static JoinPoint.StaticPart startScanJoinPoint;

    @BindView(R.id.recyclerview_claim)
    RecyclerView rv_claim;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout srf_notfinished;
    @BindView(R.id.saoyisao)
    TextView scan;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    private CommonAdapter claimAdapter;
    private ArrayList<OrderListModel> claimModelList;
    /**
     * The scan page is opened with this request code, and onActivityResult acts only on results
     * that carry it.
     */
    private int REQUEST_CODE = 1;
    /**
     * Holds a row offset, not a page index: it steps by pageSize, so load-more goes 0, 10, 20, and
     * a refresh resets it to 0.
     */
    private int pageNum = 0;
    private int pageSize = 10;

    static {
        initJoinPoints();
    }

    // Static join point describing the execution of startScan for the aspects
    private static void initJoinPoints() {
        Factory factory = new Factory("Fragment_Claim.java", Fragment_Claim.class);
        startScanJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "startScan", "com.norralia.green_apple.fragment.Fragment_Claim", "", "", "",
                        "void"), 169);
    }

    public static Fragment_Claim newInstance() {
        Fragment_Claim fragment = new Fragment_Claim();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_fragment_claim, container, false);
        AutoUtils.auto(rootView);
        // Binding must come before initView and initEvent, which use rv_claim, scan and
        // srf_notfinished; AutoUtils.auto adjusts the inflated views first.
        ButterKnife.bind(this, rootView);
        initView();
        initEvent();
        return rootView;
    }

    private void initView() {
        rv_claim.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter keeps this same list, so the later clear and addAll calls followed by
        // notifyDataSetChanged are what update the rows.
        claimModelList = new ArrayList<>();
        claimAdapter = new CommonAdapter<OrderListModel>(getActivity(), R.layout.layout_item_claim, claimModelList) {
            @Override
            protected void convert(ViewHolder holder, final OrderListModel orderListModel, int position) {
                // The count label wraps the size of goods_list in fixed text, and the price label
                // is total_fee prefixed by a yen sign.
                holder.setText(R.id.tv_storeName, String.valueOf(orderListModel.getShopname()))
                        .setText(R.id.tv_status, String.valueOf(orderListModel.getOrder_status_show()))
                        .setText(R.id.tv_goods_price,"￥" + orderListModel.getTotal_fee())
                        .setText(R.id.tvCount, "共 "+String.valueOf(orderListModel.getGoods_list().size())+" 件");
                LinearLayout llAdd = holder.getView(R.id.llAdd);
                // Rows are recycled, so the thumbnails of the order this holder showed before are
                // removed first; without this they would pile up across binds.
                llAdd.removeAllViews();
                for (final OrderListModel.GoodsListBean goodsListBean : orderListModel.getGoods_list()) {
                    // Each goods item adds one 60dp square thumbnail with a 10dp left margin;
                    // tapping it opens that item's detail with request code 1000.
                    View view = View.inflate(mContext, R.layout.include_imageview, null);
                    ImageUtils.setImageView(mContext, (ImageView) view.findViewById(R.id.imgView), goodsListBean.getGoods_thumb());
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIHelper.showGoodsDetailPage(getActivity(), MyApp.getInstance().getToken(), goodsListBean.getGoods_id(), MyApp.supplier_id, 1000);
                        }
                    });
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil.dp2px(60), DensityUtil.dp2px(60));
                    lp.leftMargin = DensityUtil.dp2px(10);
                    view.setLayoutParams(lp);
                    llAdd.addView(view);
                }
                // A tap elsewhere on the row opens the order detail with request code 2000;
                // results for 1000 and 2000 reach onActivityResult, where only the super call
                // handles them.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.showOrderDetailPage(getActivity(), MyApp.getInstance().getToken(), orderListModel.getOrder_sn(), orderListModel.getOrder_status(), 2000);
                    }
                });
            }

        };
        rv_claim.setAdapter(claimAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This fires the refresh listener set in initEvent, so the list reloads from offset 0 each
        // time the fragment resumes.
        srf_notfinished.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.saoyisao:
                startScan();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs a non-null intent with extras; a result_type other than success or failure is
        // ignored without a message.
        if (requestCode == REQUEST_CODE) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    if (bundle.getInt("result_type") == CodeUtils.RESULT_SUCCESS) {
                        String result = bundle.getString("result_string");
                        Toast.makeText(getActivity(), "订单号" + result + "取货完成", Toast.LENGTH_LONG).show();

                    } else if (bundle.getInt("result_type") == CodeUtils.RESULT_FAILED) {
                        Toast.makeText(getActivity(), "解析二维码失败", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    // Runs through the IOThread aspect, which then goes through the Permission aspect before opening the scan page
    @Permission({Manifest.permission_group.CAMERA})
    @IOThread(ThreadType.Single)
    private void startScan() {
        try {
            // The closure carries this fragment and the new point to the next stage, where the
            // same pair is used again.
            JoinPoint point = Factory.makeJP(startScanJoinPoint, this, this);
            IOThreadAspectJ aspect = IOThreadAspectJ.aspectOf();
            Object[] state = {this, point};
            ProceedingJoinPoint proceedingPoint = new IOThreadClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = ioThreadAnnotation;
            if (annotation == null) {
                annotation = Fragment_Claim.class.getDeclaredMethod("startScan").getAnnotation(IOThread.class);
                ioThreadAnnotation = annotation;
            }
            // The aspect decides whether and on which thread to proceed; proceeding runs
            // IOThreadClosure, which calls startScanWithPermission.
            aspect.aroundJoinPoint(proceedingPoint, (IOThread) annotation);
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw only ends the path, and any Throwable from the
            // aspect, checked or not, propagates unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Last stage of the chain: opens the scan page for a result tagged with REQUEST_CODE.
     */
    static final void startScanBody(Fragment_Claim fragment, JoinPoint point) {
        UIHelper.showScanPage(fragment, fragment.REQUEST_CODE);
    }

    /**
     * Middle stage, reached from IOThreadClosure; it hands the same fragment and point to the
     * Permission aspect, whose proceeding runs PermissionClosure and then startScanBody.
     */
    static final void startScanWithPermission(Fragment_Claim fragment, JoinPoint point) {
        try {
            PermissionAspectJ aspect = PermissionAspectJ.aspectOf();
            Object[] state = {fragment, point};
            ProceedingJoinPoint proceedingPoint = new PermissionClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = permissionAnnotation;
            if (annotation == null) {
                annotation = Fragment_Claim.class.getDeclaredMethod("startScan").getAnnotation(Permission.class);
                permissionAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingPoint, (Permission) annotation);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void initEvent() {
        scan.setOnClickListener(this);
        srf_notfinished.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts at offset 0, which tells the success callback to clear
                // the list and reset the empty-state views.
                pageNum = 0;
                getOrderList();
            }
        });

        srf_notfinished.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The offset advances one page before the fetch; the failure callbacks subtract it
                // again.
                pageNum = pageNum + pageSize;
                getOrderList();
            }
        });
    }

    private void getOrderList() {
        // The request asks for pageSize orders starting at offset pageNum; pageNum is read again
        // when the answer arrives.
        Api.orderList(MyApp.getInstance().getToken(), pageNum, pageSize, "2", MyApp.supplier_id, new WrapHttpCallback<List<OrderListModel>>() {
            @Override
            protected void _onSuccess(List<OrderListModel> orderListModels) {
                // One callback serves both refresh and load-more, so both spinners are finished
                // whichever one started the request.
                srf_notfinished.finishRefresh();
                srf_notfinished.finishLoadMore();
                // Only the first page replaces the list: with no orders the no-data text shows and
                // the scan button hides, otherwise the reverse.
                if (pageNum == 0) {
                    claimModelList.clear();
                    if (orderListModels.isEmpty()) {
                        tvNoData.setVisibility(View.VISIBLE);
                        scan.setVisibility(View.GONE);
                    }else {
                        tvNoData.setVisibility(View.GONE);
                        scan.setVisibility(View.VISIBLE);
                    }
                }
                // Only an empty batch ends paging, a short one does not: with 25 orders, offsets
                // 0, 10 and 20 return 10, 10 and 5, and the request at 30 returns none and marks
                // no more data.
                if (orderListModels.isEmpty()) {
                    srf_notfinished.finishLoadMoreWithNoMoreData();
                }
                claimModelList.addAll(orderListModels);
                claimAdapter.notifyDataSetChanged();
            }

            @Override
            protected void _onFail(String msg) {
                super._onFail(msg);
                // On a failed response the list keeps its rows; only the spinners and, for
                // load-more, the offset are reset.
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
                // A transport error gets the same recovery: a failed load at offset 20 puts
                // pageNum back to 10, so the next load-more asks for 20 again.
                srf_notfinished.finishRefresh();
                srf_notfinished.finishLoadMore();
                // A failed load-more gives back its offset, so no page is skipped.
                if (pageNum > 0) {
                    pageNum -= pageSize;
                }
            }
        });
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets T be inferred as an unchecked type at the call sites, so checked
        // throwables pass without a throws clause.
        throw (T) thrown;
    }
}
