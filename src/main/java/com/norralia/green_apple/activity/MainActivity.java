/*
 * Holds the four pages in R.id.fl_container and switches between them only through selectTab.
 * fragments caches each page once it is created, and current records the index on screen, or -1
 * before the first switch. A local "action_login_out" broadcast sends the user back to tab 0. The
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.norralia.green_apple.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.norralia.green_apple.R;
import com.norralia.green_apple.application.MyApp;
import com.norralia.green_apple.base.BaseActivity;
import com.norralia.green_apple.fragment.FragmentHome;
import com.norralia.green_apple.fragment.Fragment_Classify;
import com.norralia.green_apple.fragment.Fragment_Mine;
import com.norralia.green_apple.fragment.Fragment_ShopCart;
import com.norralia.green_apple.netrequest.ApiConfig;
import com.norralia.green_apple.utils.helper.UIHelper;

/**
 * 首页: four tabs 首页 / 分类 / 购物车 / 我的. Each page is added on its first selection and then
 * hidden or shown, so FragmentHome is never destroyed (its onDestroy resets the city and supplier).
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Indexes match fragments and createPage: 0 home, 1 classify, 2 cart, 3 mine.
     */
    private TextView[] tabs;
    private Fragment[] fragments = new Fragment[4];
    /**
     * -1 means nothing is shown yet, so the first selectTab has no page to hide.
     */
    private int current = -1;

    // WrapHttpCallback sends this on code 400, after logging out
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Tab 0 needs no login, so this switch always succeeds, unless home is already the
            // current tab.
            goHome();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pages have their own headers.
        hidetopView();
        setContentView(R.layout.activity_main);
        tabs = new TextView[]{(TextView) findViewById(R.id.tab_home), (TextView) findViewById(R.id.tab_classify),
                (TextView) findViewById(R.id.tab_cart), (TextView) findViewById(R.id.tab_mine)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("action_login_out"));
        // Home is created and added here, so fragments[0] is set from the first frame on.
        selectTab(0);
    }

    // UIHelper.showMainPage brings this page back after a log-in: the home page asks again for
    // the user's default city and pickup point.
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The cast relies on index 0 always holding a FragmentHome, which createPage guarantees.
        if (fragments[0] != null) {
            ((FragmentHome) fragments[0]).getPointName();
        }
    }

    @Override
    public void onClick(View v) {
        // Matches the clicked view by identity, so at most one tab is selected per click.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                selectTab(i);
            }
        }
    }

    public void goHome() {
        selectTab(0);
    }

    public void switchCart() {
        selectTab(2);
    }

    private void selectTab(int index) {
        // 购物车和我的需要登录; the current tab stays.
        if (index >= 2 && !MyApp.getInstance().isLogin()) {
            UIHelper.showLoginPage(mContext);
            return;
        }
        // Runs after the login check, so a logged-out tap on tab 2 opens the login page even when
        // tab 2 is current. Reselecting a reachable tab starts no transaction.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Skipped only on the very first call, while current is still -1.
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        // Pages are created lazily. For example, the first tap on tab 1 builds Fragment_Classify,
        // and later taps show the same instance.
        if (fragments[index] == null) {
            fragments[index] = createPage(index);
            transaction.add(R.id.fl_container, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        // The logout broadcast may arrive while another page covers this one.
        transaction.commitAllowingStateLoss();
        // Set only after the commit, so an early return above leaves both the page and the tab
        // colours unchanged.
        current = index;
        for (int i = 0; i < tabs.length; i++) {
            // The selected tab gets main_color and the other three get text_gray.
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.main_color : R.color.text_gray));
        }
    }

    /**
     * Index 3, and any value outside 0–2, falls to the default case and yields Fragment_Mine.
     */
    private Fragment createPage(int index) {
        switch (index) {
            case 0:
                return FragmentHome.newInstance();
            case 1:
                Bundle bundle = new Bundle();
                bundle.putString("h5_title", "分类");
                // The classify page is a web page configured only by the two bundle keys, h5_title
                // and h5_url.
                bundle.putString("h5_url", ApiConfig.HTML_CLASSIFICATION);
                return Fragment_Classify.newInstance(bundle);
            case 2:
                return Fragment_ShopCart.newInstance();
            default:
                return Fragment_Mine.newInstance();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }
}
