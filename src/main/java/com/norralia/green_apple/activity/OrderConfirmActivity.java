/*
 * A BaseWebActivity whose isNeedResume override always returns true.
 */
package com.norralia.green_apple.activity;

import com.norralia.green_apple.base.BaseWebActivity;

public class OrderConfirmActivity extends BaseWebActivity {
    @Override
    public boolean isNeedResume() {
        return true;
    }
}
