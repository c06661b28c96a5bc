/*
 * Shows Fragment_Claim2 inside fl_container, titled 未完成订单. setBackBtn and setTitle must follow
 * setContentView, because BaseActivity sets the back and title views only there.
 */
package com.norralia.green_apple.activity;

import android.os.Bundle;

import com.norralia.green_apple.R;
import com.norralia.green_apple.base.BaseActivity;
import com.norralia.green_apple.fragment.Fragment_Claim2;

/**
 * 未完成订单: the pickup and delivery tabs of Fragment_Claim2, with its scan button.
 */
public class NewNotFinishedActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        setBackBtn();
        setTitle("未完成订单");
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, Fragment_Claim2.newInstance()).commit();
    }
}
