// Stand-in for AutoLayout (com.zhy:autolayout): the app's layouts are in dp with no design size,
// so there is nothing to scale.
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {

    /**
     * 尺寸保持不变
     */
    public static void auto(View view) {
    }
}
