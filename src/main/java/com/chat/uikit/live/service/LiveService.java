/*
 * Retrofit interface for viewer-side live calls, each returning an RxJava Observable of a raw
 * fastjson JSONObject that callers parse themselves. Room-scoped endpoints take the room's numeric
 * id as the path segment.
 */
package com.chat.uikit.live.service;

import com.alibaba.fastjson2.JSONObject;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** 观众侧直播 API。 */
public interface LiveService {
    @GET("live/rooms")
    Observable<JSONObject> listRooms();

    @GET("live/rooms/{id}")
    Observable<JSONObject> getRoom(@Path("id") long id);

    @POST("live/rooms/{id}/join")
    Observable<JSONObject> joinRoom(@Path("id") long id);

    @POST("live/rooms/{id}/leave")
    Observable<JSONObject> leaveRoom(@Path("id") long id);

    @POST("live/rooms/{id}/heartbeat")
    Observable<JSONObject> heartbeat(@Path("id") long id);

    /** 点赞直播间。 */
    @POST("live/rooms/{id}/like")
    Observable<JSONObject> likeRoom(@Path("id") long id);

    @POST("live/rooms/{id}/end")
    Observable<JSONObject> endRoom(@Path("id") long id);

    /**
     * sinceId is a primitive long, so since_id is added to every request and cannot be left out.
     */
    @GET("live/rooms/{id}/messages")
    Observable<JSONObject> listMessages(@Path("id") long id, @Query("since_id") long sinceId);

    /**
     * The body object is serialized by whatever converter the Retrofit instance is built with.
     */
    @POST("live/rooms/{id}/messages")
    Observable<JSONObject> sendMessage(@Path("id") long id, @Body JSONObject body);
}
