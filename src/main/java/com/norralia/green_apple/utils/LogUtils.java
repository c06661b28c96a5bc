/*
 * Thin wrapper over Logger; init registers an Android adapter whose isLoggable returns the flag,
 * so all levels are turned on or off together.
 */
package com.norralia.green_apple.utils;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

/**
 * 日志，经由 Logger 输出；init(false) 时不输出
 */
public class LogUtils {

    /**
     * Call once at startup; each call adds one more adapter.
     */
    public static void init(final boolean isDebug) {
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return isDebug;
            }
        });
    }

    public static void d(String msg) {
        Logger.d(msg);
    }

    public static void i(String msg) {
        Logger.i(msg);
    }

    /**
     * The arguments are swapped because Logger.e takes the throwable first.
     */
    public static void e(String msg, Throwable e) {
        Logger.e(e, msg);
    }

    public static void json(String json) {
        Logger.json(json);
    }
}
