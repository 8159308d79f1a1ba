/*
 * Retrofit declarations for team invite data, each returning the raw JSON object as an Observable.
 * They cover the user's summary, reward progress, the tree, paged members and paged records, plus
 * two legacy lookups.
 */
package com.chat.uikit.teaminvite.service;

import com.alibaba.fastjson2.JSONObject;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Team invite API; agent/me and relation/me are the legacy endpoints used when teaminvite/me is missing.
 */
public interface TeamInviteService {

    @GET("teaminvite/me")
    Observable<JSONObject> getMe();

    @GET("teaminvite/reward-progress")
    Observable<JSONObject> getRewardProgress();

    @GET("teaminvite/tree")
    Observable<JSONObject> getTree();

    @GET("teaminvite/members")
    Observable<JSONObject> listMembers(@Query("type") String type, @Query("keyword") String keyword,
                                       @Query("page_index") int pageIndex, @Query("page_size") int pageSize);

    /**
     * status is a boxed Integer so it can be null; Retrofit omits a null query parameter, as it
     * does for a null month or subtype.
     */
    @GET("teaminvite/records")
    Observable<JSONObject> listRecords(@Query("month") String month, @Query("subtype") String subtype,
                                       @Query("status") Integer status, @Query("page_index") int pageIndex,
                                       @Query("page_size") int pageSize);

    @GET("agent/me")
    Observable<JSONObject> getLegacyAgentMe();

    @GET("relation/me")
    Observable<JSONObject> getLegacyRelationMe();
}
