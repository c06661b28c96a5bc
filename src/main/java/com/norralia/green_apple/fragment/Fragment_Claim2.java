/*
 * Shows two order lists as tabbed pages, with a scan button that is visible only while the current
 * page's list has orders. Tapping scan runs startScan through a chain of around-advice. startScan
 * gives the IOThread advice a closure that leads to startScan_aroundBody2. That method gives the
 * Permission advice a closure that leads to startScan_aroundBody0, which opens the scan page with
 * REQUEST_CODE. The scan result comes back in onActivityResult as a toast. The field pos is shared
 * between the page listener and the delayed recheck in onResume.
 */
package com.norralia.green_apple.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norralia.green_apple.R;
import com.norralia.green_apple.base.BaseFragment;
import com.norralia.green_apple.fragment.order.OrderListFragment;
import com.norralia.green_apple.utils.helper.UIHelper;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.xuexiang.xaop.annotation.IOThread;
import com.xuexiang.xaop.annotation.Permission;
import com.xuexiang.xaop.aspectj.IOThreadAspectJ;
import com.xuexiang.xaop.aspectj.PermissionAspectJ;
import com.xuexiang.xaop.enums.ThreadType;
import com.zhy.autolayout.utils.AutoUtils;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

//物流
public class Fragment_Claim2 extends BaseFragment implements View.OnClickListener {

    /**
     * Annotation caches, filled lazily the first time startScan or startScan_aroundBody2 runs, so
     * later calls skip the reflective lookup.
     */
    private static Annotation ajc$anno$0;
    private static Annotation ajc$anno$1;
    /**
     * Set once by the static initializer, before any startScan call can use it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPgaer)
    ViewPager viewPager;
    @BindView(R.id.saoyisao)
    TextView scan;
    /**
     * Indexed by page position in getPageTitle, so its length must match the number of pages in
     * fragments.
     */
    private String[] titles = new String[]{"取货订单", "送货订单"};
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Ties the scan page launch in startScan_aroundBody0 to the request code checked in
     * onActivityResult.
     */
    private int REQUEST_CODE = 1;
    /**
     * Last selected page, set by onPageSelected and read by the delayed check in onResume. It
     * starts at 0, the first page.
     */
    private int pos;

    static {
        ajc$preClinit();
    }

    // Static join point describing startScan() for the advice chain
    private static void ajc$preClinit() {
        Factory factory = new Factory("Fragment_Claim2.java", Fragment_Claim2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "startScan", "com.norralia.green_apple.fragment.Fragment_Claim2", "", "", "",
                        "void"), 148);
    }

    public static Fragment_Claim2 newInstance() {
        Fragment_Claim2 fragment = new Fragment_Claim2();
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_fragment_claim2, container, false);
        AutoUtils.auto(rootView);
        // Binding must come before initView and initEvent, which dereference tabLayout, viewPager
        // and scan.
        ButterKnife.bind(this, rootView);
        initView();
        initEvent();
        return rootView;
    }

    private void initView() {
        // A view made again (back stack, detach) starts from an empty list, one page per title.
        fragments.clear();
        // The order of these adds fixes page order: index 0 takes the first title and index 1 the
        // second.
        fragments.add(OrderListFragment.newInstance("2", 1));
        fragments.add(OrderListFragment.newInstance("3", 100));
        // With two pages, a limit of 2 keeps both list fragments alive, so each page's order count
        // stays readable.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        // Tab labels come from MyPagerAdapter.getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        // If no child fragment exists yet, the empty-list guard in showOrHideScan leaves the
        // button as laid out, and the delayed check in onResume decides later.
        showOrHideScan(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.saoyisao:
                startScan();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // scan is null while no view is bound, so nothing is posted then.
        if (scan != null) {
            // Rechecked 1000 ms after resume, reading each list's order count at that moment
            // rather than during onResume; skipped once the fragment has left its activity.
            scan.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        showOrHideScan(pos);
                    }
                }
            }, 1000);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A mismatched request code or a null intent is ignored.
        if (requestCode == REQUEST_CODE && data!=null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                //取货
                if (bundle.getInt("result_type") == CodeUtils.RESULT_SUCCESS) {
                    String result = bundle.getString("result_string");
                    Toast.makeText(getActivity(), "订单号" + result + "取货完成", Toast.LENGTH_LONG).show();
                } else if (bundle.getInt("result_type") == CodeUtils.RESULT_FAILED) {
                    Toast.makeText(getActivity(), "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    // Runs the IOThread advice, which wraps the Permission advice, which finally opens the scan page
    @IOThread(ThreadType.Single)
    @Permission(Manifest.permission_group.CAMERA)
    private void startScan() {
        try {
            // Both this and target of the join point are the fragment itself.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
            IOThreadAspectJ aspect = IOThreadAspectJ.aspectOf();
            Object[] args = {this, joinPoint};
            // The closure holds the fragment and join point. When the IOThread advice proceeds, it
            // runs startScan_aroundBody2.
            ProceedingJoinPoint closurePoint = new Fragment_Claim2$AjcClosure3(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = ajc$anno$1;
            if (annotation == null) {
                annotation = Fragment_Claim2.class.getDeclaredMethod("startScan").getAnnotation(IOThread.class);
                ajc$anno$1 = annotation;
            }
            aspect.aroundJoinPoint(closurePoint, (IOThread) annotation);
        } catch (Throwable throwable) {
            // sneakyThrow rethrows the original throwable unchanged, checked exceptions included.
            throw sneakyThrow(throwable);
        }
    }

    static final void startScan_aroundBody0(Fragment_Claim2 fragment, JoinPoint joinPoint) {
        // The scan page returns its result to this fragment's onActivityResult under REQUEST_CODE.
        UIHelper.showScanPage(fragment, fragment.REQUEST_CODE);
    }

    static final void startScan_aroundBody2(Fragment_Claim2 fragment, JoinPoint joinPoint) {
        try {
            PermissionAspectJ aspect = PermissionAspectJ.aspectOf();
            Object[] args = {fragment, joinPoint};
            // When the Permission advice proceeds, this closure runs startScan_aroundBody0 and
            // opens the scan page.
            ProceedingJoinPoint closurePoint = new Fragment_Claim2$AjcClosure1(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = ajc$anno$0;
            if (annotation == null) {
                annotation = Fragment_Claim2.class.getDeclaredMethod("startScan").getAnnotation(Permission.class);
                ajc$anno$0 = annotation;
            }
            aspect.aroundJoinPoint(closurePoint, (Permission) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private void initEvent() {
        scan.setOnClickListener(this);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Saving the position lets the later onResume check look at the page now shown
                // rather than page 0.
                pos = position;
                showOrHideScan(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void showOrHideScan(int position) {
        // This local list shadows the field. The page position indexes the child fragment
        // manager's list, not the list the adapter serves.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (!fragments.isEmpty()) {
            OrderListFragment fr = (OrderListFragment) fragments.get(position);
            // A list with 0 orders hides the button entirely (GONE, so it takes no space). A list
            // with 3 orders shows it.
            if (fr.getOrderSize() == 0) {
                scan.setVisibility(View.GONE);
            } else {
                scan.setVisibility(View.VISIBLE);
            }
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so any throwable passes through undeclared. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    /**
     * Serves the prepared fragment list and titles.
     */
    class MyPagerAdapter extends FragmentStatePagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances built in initView instead of creating new ones.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Equals the number added in initView, 2 here.
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
