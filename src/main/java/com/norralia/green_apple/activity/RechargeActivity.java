/*
 * Web screen built on BaseWebActivity that answers true to isNeedResume.
 */
package com.norralia.green_apple.activity;

import com.norralia.green_apple.base.BaseWebActivity;

public class RechargeActivity extends BaseWebActivity {

    @Override
    public boolean isNeedResume() {
        return true;
    }
}
