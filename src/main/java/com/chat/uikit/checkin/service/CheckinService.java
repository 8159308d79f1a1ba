/*
 * Declares the Retrofit endpoints for check-in. Each call returns the raw JSON response as an
 * RxJava Observable. History is paged by page and page_size, the calendar is chosen by year and
 * month, and sign posts a JSON body.
 */
package com.chat.uikit.checkin.service;

import com.alibaba.fastjson2.JSONObject;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface CheckinService {
    @GET("checkin/status")
    Observable<JSONObject> getStatus();

    @GET("checkin/history")
    Observable<JSONObject> getHistory(@retrofit2.http.Query("page") int page, @retrofit2.http.Query("page_size") int pageSize);

    @GET("checkin/calendar")
    Observable<JSONObject> getCalendar(@retrofit2.http.Query("year") int year, @retrofit2.http.Query("month") int month);

    @GET("checkin/config")
    Observable<JSONObject> getConfig();

    @POST("checkin/sign")
    Observable<JSONObject> sign(@Body JSONObject body);
}
