package com.norralia.green_apple.activity;

import android.os.Bundle;
import android.os.Handler;

import com.norralia.green_apple.R;
import com.norralia.green_apple.base.BaseActivity;
import com.norralia.green_apple.utils.helper.UIHelper;

/**
 * 启动页: shows the splash for a moment, then opens the main page and closes itself.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hidetopView();
        setContentView(R.layout.activity_splash);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UIHelper.showMainPage(mContext);
                finish();
            }
        }, 1500);
    }
}
