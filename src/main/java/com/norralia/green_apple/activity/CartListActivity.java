package com.norralia.green_apple.activity;

import android.os.Bundle;

import com.norralia.green_apple.R;
import com.norralia.green_apple.base.BaseActivity;
import com.norralia.green_apple.fragment.Fragment_ShopCart;

/**
 * 购物车页面: the cart tab's fragment on its own page, with its back arrow shown.
 */
public class CartListActivity extends BaseActivity {

    private Fragment_ShopCart fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hidetopView();
        setContentView(R.layout.activity_container);
        fragment = Fragment_ShopCart.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commitNow();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The fragment's rootView is made in onStart, and showback posts on it.
        fragment.showback();
    }
}
