// Stand-in for XAOP (com.github.xuexiangjys:XAOP): its string helper.
package com.xuexiang.xaop.util;

import android.text.TextUtils;

import java.util.List;

public class Utils {

    /**
     * 以逗号连接
     */
    public static String listToString(List<?> list) {
        return TextUtils.join(",", list);
    }
}
