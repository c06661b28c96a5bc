/*
 * Sends the register and send-verification-code requests to the API. Each method puts an "act" key
 * naming the operation and the call's fields into a new HashMap, then calls SecretUtils.createSign
 * on that map. It passes the map to the matching Retrofit service call and hands the returned
 * Observable, with the caller's HttpSubscriber, to the inherited toSubscribe. getInstance gives
 * callers one shared instance.
 */
package com.norralia.green_apple.netrequest.retrofit;

import com.norralia.green_apple.models.BaseModel;
import com.norralia.green_apple.models.RegisterModel;
import com.norralia.green_apple.models.VerifyCodeModel;
import com.norralia.green_apple.netrequest.BaseApi;
import com.norralia.green_apple.utils.SecretUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class HttpRequestApi extends BaseApi {
    /**
     * Each HttpRequestApi instance creates its own service proxy from the RetrofitServiceManager
     * instance when it is constructed.
     */
    public HttpRequestService httpRequestService = RetrofitServiceManager.getInstance().create(HttpRequestService.class);

    public static HttpRequestApi httpRequestApi;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static HttpRequestApi getInstance() {
        if (httpRequestApi == null) {
            httpRequestApi = new HttpRequestApi();
        }
        return httpRequestApi;
    }

    public HttpRequestApi() {
    }

    public HttpRequestApi(String base_url) {
    }

    public void register(String phone, String password, String re_password, String verify_code, String invitation_code,
                         HttpSubscriber<RegisterModel> subscriber) {
        Map<String, String> map = new HashMap<>();
        map.put("act", "register");
        map.put("phone", phone);
        map.put("password", password);
        map.put("re_password", re_password);
        map.put("verify_code", verify_code);
        map.put("invitation_code", invitation_code);
        // createSign runs only after every field is in the map, so it sees the full parameter set;
        // a field put after this line would not be seen by it.
        SecretUtils.createSign(map);
        Observable<BaseModel<RegisterModel>> observable = httpRequestService.register(map);
        toSubscribe(observable, subscriber);
    }

    public void sendVerifycode(String mobile_phone, HttpSubscriber<VerifyCodeModel> subscriber) {
        Map<String, String> map = new HashMap<>();
        map.put("act", "send_verifycode");
        map.put("mobile_phone", mobile_phone);
        SecretUtils.createSign(map);
        Observable<BaseModel<VerifyCodeModel>> observable = httpRequestService.sendVerifycode(map);
        toSubscribe(observable, subscriber);
    }


}
