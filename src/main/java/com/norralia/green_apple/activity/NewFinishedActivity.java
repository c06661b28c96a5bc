/*
 * Shows OrderListFragment, created with "1" and 0, inside fl_container. setBackBtn and setTitle
 * come after setContentView because the bar's views exist only once BaseActivity has inflated
 * them.
 */
package com.norralia.green_apple.activity;

import android.os.Bundle;

import com.norralia.green_apple.R;
import com.norralia.green_apple.base.BaseActivity;
import com.norralia.green_apple.fragment.order.OrderListFragment;

/**
 * 已完成订单: the finished orders (composite_status "1").
 */
public class NewFinishedActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        setBackBtn();
        setTitle("已完成订单");
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, OrderListFragment.newInstance("1", 0)).commit();
    }
}
