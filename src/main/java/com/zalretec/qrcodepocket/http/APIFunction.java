/*
 * Declares the app's HTTP calls for Retrofit, each returning an RxJava Observable that emits the
 * parsed response. Eight methods send a GET to the same invoker path and differ only in the query
 * parameters passed in and the type the body is parsed into. getServiceDate reads a separate
 * timestamp path.
 */
package com.zalretec.qrcodepocket.http;

import com.zalretec.qrcodepocket.base.BaseEntity;
import com.zalretec.qrcodepocket.base.BaseInfo;
import com.zalretec.qrcodepocket.bean.DeleteResponse;
import com.zalretec.qrcodepocket.bean.QrResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface APIFunction {

        /**
         * Each map entry becomes one query parameter, and Retrofit rejects a null key or value
         * with an exception.
         */
        @GET("rest/rpc/invoker")
        Observable<BaseEntity<QrResponse>> callPhoneOrSms(@QueryMap Map<String, String> biz_context);

        @GET("rest/rpc/invoker")
        Observable<BaseEntity<QrResponse>> reportSms(@QueryMap Map<String, String> biz_context);

        @GET("rest/rpc/invoker")
        Observable<BaseEntity<QrResponse>> reportCard(@QueryMap Map<String, String> biz_context);

        @GET("rest/rpc/invoker")
        Observable<BaseEntity<QrResponse>> reportUrlData(@QueryMap Map<String, String> biz_context);

        @GET("rest/rpc/invoker")
        Observable<BaseEntity<QrResponse>> reportText(@QueryMap Map<String, String> biz_context);

        @GET("rest/rpc/invoker")
        Observable<BaseEntity<QrResponse>> reportWifi(@QueryMap Map<String, String> biz_context);

        /**
         * Parsed as BaseInfo, unlike the report calls above, which use BaseEntity.
         */
        @GET("rest/rpc/invoker")
        Observable<BaseInfo<QrResponse>> queryCode(@QueryMap Map<String, String> biz_context);

        @GET("rest/rpc/invoker")
        Observable<DeleteResponse> deleteCode(@QueryMap Map<String, String> biz_context);

        @GET("rest/comm/v1/timestamp")
        Observable<ResponseDate> getServiceDate();

}
