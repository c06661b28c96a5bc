// Stand-in for XAOP (com.github.xuexiangjys:XAOP): its log, written only with XAOP.debug(true).
package com.xuexiang.xaop.logger;

import android.util.Log;

import com.xuexiang.xaop.XAOP;

public class XLogger {

    private static final String TAG = "[XAOP]";

    public static void d(String msg) {
        if (XAOP.isDebug() && Log.DEBUG >= XAOP.getPriority()) {
            Log.d(TAG, msg);
        }
    }
}
