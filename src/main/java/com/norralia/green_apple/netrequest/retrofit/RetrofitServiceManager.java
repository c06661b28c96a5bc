/*
 * Builds one Retrofit client lazily and hands out API interfaces from it. The constructor first
 * sets up OkHttp with the same time limit for connect, read and write, then Retrofit with the base
 * URL, Gson conversion and RxJava call adapting. Every service obtained through
 * getInstance().create shares this single client.
 */
package com.norralia.green_apple.netrequest.retrofit;

import com.norralia.green_apple.netrequest.ApiConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 单例：ApiConfig.BASE_URL，Gson 解析，返回 RxJava 的 Observable
 */
public class RetrofitServiceManager {
    /**
     * Applies to each of the connect, read and write phases on its own, so a slow request is not
     * capped at 15 seconds in total.
     */
    private static final int TIME_OUT = 15;//秒
    private static RetrofitServiceManager instance;
    private Retrofit mRetrofit;

    private RetrofitServiceManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .build();
        mRetrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(ApiConfig.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * synchronized ensures that two threads calling at the same time get one instance, instead of
     * each building its own client.
     */
    public static synchronized RetrofitServiceManager getInstance() {
        if (instance == null) {
            instance = new RetrofitServiceManager();
        }
        return instance;
    }

    /**
     * Each call builds a new proxy for the interface; callers may keep the result and reuse it.
     */
    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }
}
