/*
 * Retrofit declarations for the friend endpoints, each returning an RxJava Observable; callers
 * build the JSON bodies and choose the paging and version values.
 */
package com.chat.uikit.contacts.service;

import com.alibaba.fastjson2.JSONObject;
import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.enity.FriendApplyItem;
import com.chat.uikit.enity.UserInfo;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** Friend endpoints: incremental sync, applying, agreeing, outgoing applies and per-user settings. */
public interface FriendService {
    /**
     * Sync sends a version, a page limit and an API version as query parameters and gets UserInfo
     * records back.
     */
    @GET("friend/sync")
    Observable<List<UserInfo>> syncFriends(@Query("version") long version, @Query("limit") int limit, @Query("api_version") int apiVersion);

    @POST("friend/apply")
    Observable<CommonResponse> applyAddFriend(@Body JSONObject body);

    @POST("friend/sure")
    Observable<CommonResponse> agreeFriendApply(@Body JSONObject body);

    /**
     * Paged by page_index and page_size.
     */
    @GET("friend/apply/outgoing")
    Observable<List<FriendApplyItem>> getOutgoingApplies(@Query("page_index") int pageIndex, @Query("page_size") int pageSize);

    /**
     * The uid fills the {uid} path segment; the body holds the settings to change.
     */
    @PUT("users/{uid}/setting")
    Observable<CommonResponse> updateUserSetting(@Path("uid") String uid, @Body JSONObject body);
}
