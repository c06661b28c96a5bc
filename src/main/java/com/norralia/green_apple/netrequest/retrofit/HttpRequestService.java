/*
 * Declares the Retrofit calls behind HttpRequestApi as form-encoded POSTs to the same api.php
 * endpoint, which tells them apart by the map's "act" field; each returns an RxJava Observable of
 * a BaseModel wrapper.
 */
package com.norralia.green_apple.netrequest.retrofit;

import com.norralia.green_apple.models.BaseModel;
import com.norralia.green_apple.models.RegisterModel;
import com.norralia.green_apple.models.VerifyCodeModel;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface HttpRequestService {

    @FormUrlEncoded
    @POST("api.php")
    Observable<BaseModel<RegisterModel>> register(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api.php")
    Observable<BaseModel<VerifyCodeModel>> sendVerifycode(@FieldMap Map<String, String> map);
}
