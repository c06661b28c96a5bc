// Stand-in for XAOP (com.github.xuexiangjys:XAOP), which no reachable registry serves: its
// settings, and the foreground activity that permission requests go through. The aspects are
// woven by hand in the app; the runtime is the served org.aspectj:aspectjrt.
package com.xuexiang.xaop;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.xuexiang.xaop.checker.IThrowableHandler;
import com.xuexiang.xaop.util.PermissionUtils;

public class XAOP {

    private static Application sContext;
    private static Activity sTopActivity;
    private static boolean sDebug;
    private static int sPriority;
    private static PermissionUtils.OnPermissionDeniedListener sOnPermissionDeniedListener;
    private static IThrowableHandler sIThrowableHandler;

    public static void init(Application application) {
        sContext = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sTopActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (sTopActivity == activity) {
                    sTopActivity = null;
                }
            }
        });
    }

    public static Application getContext() {
        return sContext;
    }

    /**
     * 当前前台（最后 resume 的）Activity
     */
    public static Activity getTopActivity() {
        return sTopActivity;
    }

    public static void debug(boolean isDebug) {
        sDebug = isDebug;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void setPriority(int priority) {
        sPriority = priority;
    }

    public static int getPriority() {
        return sPriority;
    }

    public static void setOnPermissionDeniedListener(PermissionUtils.OnPermissionDeniedListener listener) {
        sOnPermissionDeniedListener = listener;
    }

    public static PermissionUtils.OnPermissionDeniedListener getOnPermissionDeniedListener() {
        return sOnPermissionDeniedListener;
    }

    public static void setIThrowableHandler(IThrowableHandler handler) {
        sIThrowableHandler = handler;
    }

    public static IThrowableHandler getIThrowableHandler() {
        return sIThrowableHandler;
    }
}
