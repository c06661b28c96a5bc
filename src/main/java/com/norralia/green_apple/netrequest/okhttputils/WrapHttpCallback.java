/*
 * Handles replies shaped as code, message and data: it reads code with org.json and parses only
 * the data part with Gson, using the type captured by HttpCallback. An optional IShowOrHide dialog
 * is shown in onBefore and hidden on success, failure or error. A non-200 code reports the message
 * through _onFail(String), then the numeric code through _onFail(int), where 400 logs the user
 * out.
 */
package com.norralia.green_apple.netrequest.okhttputils;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.gson.Gson;
import com.norralia.green_apple.application.MyApp;
import com.norralia.green_apple.models.BaseModel;
import com.norralia.green_apple.netrequest.IShowOrHide;
import com.norralia.green_apple.utils.LogUtils;

import okhttp3.Request;

import org.json.JSONObject;

public abstract class WrapHttpCallback<T> extends HttpCallback<BaseModel<T>, T> {
    public static final String TAG = "WrapHttpCallback";
    private String url;
    public IShowOrHide mIShowOrHide;


    /**
     * Calls the no-argument constructor so HttpCallback still captures the type argument, then
     * keeps the dialog only when one is given.
     */
    public WrapHttpCallback(IShowOrHide iShowOrHide) {
        this();

        if (mIShowOrHide == null && iShowOrHide != null) {
            mIShowOrHide = iShowOrHide;
        }

    }

    public WrapHttpCallback() {

    }


    @Override
    public void onSuccess(String json) {


        if (mIShowOrHide != null) {
            mIShowOrHide.hideDialog();
        }

        LogUtils.d("" + json);
        LogUtils.json(json);

        boolean isGeneral = false;
        // 去掉服务端混入响应体的 PHP 警告
        if (String.valueOf(json).contains("Notice: Undefined index: user_info in D:\\UPUPW_K2.1_64\\vhosts\\api.shop.example\\api\\includes\\lib_goods.php on line 134")) {
            json = json.replace("Notice: Undefined index: user_info in D:\\UPUPW_K2.1_64\\vhosts\\api.shop.example\\api\\includes\\lib_goods.php on line 134", "");
        }


        // A String, Object or raw type argument means pass-through: data is handed over as text,
        // since optString gives an object's JSON text and "" for a missing field.
        if (genericityType instanceof Class) {
            String simpleName = ((Class) genericityType).getSimpleName();
            switch (simpleName) {
                case "String":
                case "Object":
                    isGeneral = true;
                    break;
                default:
                    break;
            }
        }


        // The try also covers the _onSuccess and _onFail calls, so an exception from a subclass
        // handler reaches _onError just like bad JSON or a Gson type mismatch.
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (isGeneral) {

                if (jsonObject.optInt("code") == 200) {


                    _onSuccess((T) jsonObject.optString("data"));

                } else {
                    _onFail(String.valueOf(jsonObject.optString("message")));
                    _onFail(jsonObject.optInt("code"));
                }
            } else {

                // optInt gives 0 when code is missing or not a number, so such replies take the
                // failure path.
                if (jsonObject.optInt("code") == 200) {
                    String jsonRes = jsonObject.optString("data");
                    T t = new Gson().fromJson(jsonRes, genericityType);
                    _onSuccess(t);
                } else {
                    _onFail(String.valueOf(jsonObject.optString("message")));
                    _onFail(jsonObject.optInt("code"));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            _onError(e);

        }
    }

    @Override
    protected void _onFail(String msg) {
        if (mIShowOrHide != null) {
            mIShowOrHide.hideDialog();
        }
        super._onFail(msg);
    }

    public void _onFail(int code) {

        // Only 400 is acted on: login is cleared through MyApp first, then the local
        // "action_login_out" broadcast is sent; other codes do nothing here.
        if (code == 400) {
            // 在未登录状态下返回
            MyApp.getInstance().loginOut();
            // 发送退出登录广播
            LocalBroadcastManager.getInstance(MyApp.getContext()).sendBroadcast(new Intent("action_login_out"));
        }
    }

    @Override
    public void _onError(Exception e) {
        if (mIShowOrHide != null) {
            mIShowOrHide.hideDialog();
        }
        super._onError(e);
    }

    @Override
    public void onBefore(Request request) {
        if (mIShowOrHide != null) {
            mIShowOrHide.showDialog();
        }
        super.onBefore(request);
        // Keeps only the path part of the URL, without host or query, and logs it.
        url = request.url().url().getPath();
        Log.e("LogHttpInfo", String.valueOf(url));
    }
}
