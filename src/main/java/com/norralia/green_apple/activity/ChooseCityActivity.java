/*
 * A BaseWebActivity whose isNeedResume returns true; everything else is inherited.
 */
package com.norralia.green_apple.activity;

import com.norralia.green_apple.base.BaseWebActivity;

public class ChooseCityActivity extends BaseWebActivity {

    @Override
    public boolean isNeedResume() {
        return true;
    }
}
