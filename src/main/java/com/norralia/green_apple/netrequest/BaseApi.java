/*
 * Supplies the shared plumbing for API calls: a network check, parameter map creation, optional
 * signing, a form POST through OkHttpUtils, and conversion of the library callback into the app's
 * HttpCallback. A request first passes checkNet, is then signed if asked, then posted, and its
 * outcome is routed through doResult to the caller's callback. An RxJava helper runs work on the
 * IO scheduler and delivers results on the main thread. A static tag set allows outstanding
 * requests to be cancelled in bulk.
 */
package com.norralia.green_apple.netrequest;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.norralia.green_apple.application.MyApp;
import com.norralia.green_apple.netrequest.okhttputils.HttpCallback;
import com.norralia.green_apple.utils.LogUtils;
import com.norralia.green_apple.utils.NetUtil;
import com.norralia.green_apple.utils.SecretUtils;
import com.norralia.green_apple.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BaseApi {

    /**
     * Static, so it is shared by every subclass and caller; cancelAllTag empties it after
     * cancelling.
     */
    protected static HashSet<String> tagSet = new HashSet<>();

    protected  <T> void toSubscribe(Observable<T> o, Subscriber<T> s) {
        // Subscribing on IO and observing on the main thread lets the subscriber touch views
        // directly.
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    /**
     * 检查网络
     */
    protected static boolean checkNet() {
        // Shows a toast when no network is available; request treats false as do-not-send.
        if (!NetUtil.isNetAvailable(MyApp.getContext())) {
            ToastUtils.toast(MyApp.getContext(), "请检查您的网络");
            return false;
        }
        return true;
    }

    /**
     * Identity mapping that passes each emitted item through unchanged.
     */
    protected class HttpResultFunc<T> implements Func1<T, T> {

        @Override
        public T call(T t) {
            return t;
        }
    }

    //进行统一解析
    protected static Callback doResult(HttpCallback callback) {
        // Each handler catches exceptions thrown by the app callback, so a failing callback only
        // prints a stack trace instead of propagating into the HTTP library.
        return new StringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                try {
                    if (callback != null) {
                        callback.onBefore(request);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The loading-over broadcast goes out before the callback runs, even when callback
                // is null.
                try {
                    LocalBroadcastManager.getInstance(MyApp.getContext()).sendBroadcast(new Intent("loading_over"));//有请求错误就关闭加载状态

                    if (callback != null) {
                        callback._onError(e);
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    if (callback != null) {
                        // The raw response string is handed over unparsed, and decoding is left to
                        // the HttpCallback.
                        callback.onSuccess(response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
    }


    /**
     * Returns a new mutable map on each call, so callers can add parameters before passing it to
     * request.
     */
    protected static Map<String, String> createParams() {
        Map<String, String> params = new HashMap<>();
        return params;
    }


    /**
     * 服务器端api post 请求，默认添加签名
     */
    protected static void request(Map<String, String> params, HttpCallback httpcallback) {
        request(params, httpcallback, true);
    }

    //														isAddSign  是否添加签名
    protected static void request(Map<String, String> params, HttpCallback httpcallback, boolean isAddSign) {

        // With no network nothing is sent and httpcallback is never invoked, so callers get no
        // error callback in this case.
        if (checkNet()) {
            if (isAddSign) {
                // The signing helper receives the caller's own map before it is posted.
                SecretUtils.createSign(params);
            }
            // An empty map is posted with no form parameters at all.
            if (!params.isEmpty()) {
                OkHttpUtils
                        .post()
                        .url("http://shop.example/api/api.php")
                        .params(params)
                        .build()
                        .execute(doResult(httpcallback));
            } else {
                OkHttpUtils
                        .post()
                        .url("http://shop.example/api/api.php")
                        .build()
                        .execute(doResult(httpcallback));
            }
        }

    }

    /**
     * 取消当前所有请求
     */
    public static void cancelAllTag() {
        if (tagSet != null) {
            // Each tag is logged and cancelled through the shared OkHttpUtils instance, then the
            // set is cleared so a later call does not cancel them again.
            for (String tag : tagSet) {
                LogUtils.i(tag);
                OkHttpUtils.getInstance().cancelTag(tag);
            }
            tagSet.clear();
        }

    }

}
