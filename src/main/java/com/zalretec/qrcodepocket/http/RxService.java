/*
 * Holds the app's one Retrofit client and makes API interfaces from it, so every endpoint shares
 * the same base url, reply converter and call adapter.
 */
package com.zalretec.qrcodepocket.http;

import com.zalretec.qrcodepocket.BuildConfig;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit with Gson and the RxJava 2 call adapter, pointed at BuildConfig.SERVER_URL.
 */
public class RxService {
    private static final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(BuildConfig.SERVER_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build();

    public static <T> T createApi(Class<T> clazz) {
        // Each call builds a fresh proxy of the interface on that shared client.
        return retrofit.create(clazz);
    }
}
