/*
 * Base for response handlers that turn a JSON reply into a typed result and route it to
 * _onSuccess, _onFail or _onError. The constructor records the subclass's first generic type
 * argument; onSuccess uses it either to pass the raw text through or to parse it with Gson, and it
 * checks code 200 before unwrapping a BaseModel. onBefore is an empty hook that receives the
 * outgoing request.
 */
package com.norralia.green_apple.netrequest.okhttputils;

import android.util.Log;

import com.google.gson.Gson;
import com.norralia.green_apple.application.MyApp;
import com.norralia.green_apple.models.BaseModel;
import com.norralia.green_apple.utils.LogUtils;
import com.norralia.green_apple.utils.ToastUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;

public abstract class HttpCallback<T, V> {
    public static final String TAG = "HttpCallback";
    //获取泛型类型  start
    protected Type genericityType;

    public HttpCallback() {
        // Reads the direct superclass's type arguments, so a subclass like new
        // WrapHttpCallback<List<OrderListModel>>(){} yields List<OrderListModel>; a raw subclass
        // falls back to Object.class.
        Type superClass = getClass().getGenericSuperclass();
        if (superClass instanceof ParameterizedType) {
            genericityType = ((ParameterizedType) superClass).getActualTypeArguments()[0];
        } else {
            genericityType = Object.class;
        }
    }

    public Type getGenericityType() {
        return genericityType;
    }

    //获取泛型类型   end


    protected abstract void _onSuccess(V callbackData);

    public void onSuccess(String json) {
        Log.e("LogHttpInfo", json);
        LogUtils.json(json);
        boolean isGeneral = false;

        // Only a plain Class named String or Object means pass-through; a parameterized type such
        // as List<X> is never a Class, so it is always parsed.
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

        if (isGeneral) {
            _onSuccess((V) json);
        } else {
            T t = new Gson().fromJson(json, genericityType);

            if (t instanceof BaseModel) {
                BaseModel<V> callbackData = (BaseModel<V>) t;
                V data = callbackData.getData();
                // A non-200 code skips _onSuccess and reports the message instead.
                if (callbackData.getCode() == 200) {
                    _onSuccess(data);
                } else {
                    ToastUtils.toast(MyApp.getContext(), String.valueOf(callbackData.getMessage()));
                    _onFail(String.valueOf(callbackData.getMessage()));
                }
            } else {
                _onSuccess((V) t);
            }
        }
    }

    protected void _onFail(String msg) {
        LogUtils.d(String.valueOf(msg));
        ToastUtils.toast(MyApp.getContext(), String.valueOf(msg));

    }

    public void _onError(Exception e) {
        LogUtils.e(String.valueOf(e.getMessage()), e);
    }

    public void onBefore(Request request) {

    }

}
