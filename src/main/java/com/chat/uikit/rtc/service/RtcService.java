/*
 * Retrofit interface for call signaling: five one-to-one endpoints and five group endpoints. Each
 * is a POST with a JSONObject body and returns an RxJava Observable.
 */
package com.chat.uikit.rtc.service;

import com.alibaba.fastjson2.JSONObject;
import com.chat.base.net.entity.CommonResponse;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RtcService {
    @POST("rtc/invite")
    Observable<RtcInviteResp> invite(@Body JSONObject body);

    @POST("rtc/hangup")
    Observable<CommonResponse> hangup(@Body JSONObject body);

    @POST("rtc/cancel")
    Observable<CommonResponse> cancel(@Body JSONObject body);

    @POST("rtc/reject")
    Observable<CommonResponse> reject(@Body JSONObject body);

    /**
     * Returns raw JSON instead of an entity; the managers' joinRoom callbacks read its url and
     * token keys.
     */
    @POST("rtc/token")
    Observable<JSONObject> token(@Body JSONObject body);

    @POST("rtc/group/create")
    Observable<GroupCallResp> groupCreate(@Body JSONObject body);

    @POST("rtc/group/invite")
    Observable<GroupCallResp> groupInvite(@Body JSONObject body);

    @POST("rtc/group/reject")
    Observable<CommonResponse> groupReject(@Body JSONObject body);

    @POST("rtc/group/cancel")
    Observable<CommonResponse> groupCancel(@Body JSONObject body);

    @POST("rtc/group/token")
    Observable<JSONObject> groupToken(@Body JSONObject body);
}
