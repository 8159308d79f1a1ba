/*
 * Declares the Retrofit endpoints for moments, likes, comments, notifications, cover images and
 * search history, each returning an RxJava Observable of the parsed response. The paths are
 * relative, so they resolve against the base URL of whichever Retrofit instance creates the proxy.
 * MomentsModel obtains that proxy and passes each Observable to its request helper.
 */
package com.chat.uikit.moments.service;

import com.alibaba.fastjson2.JSONObject;
import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.moments.entity.Moment;
import com.chat.uikit.moments.entity.MomentComment;
import com.chat.uikit.moments.entity.MomentLikeUser;
import com.chat.uikit.moments.entity.MomentNotification;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MomentsService {
    @GET("moments")
    Observable<List<Moment>> getMoments(
            @Query("page_index") int pageIndex,
            @Query("page_size") int pageSize
    );

    /** Moments feed with optional author and keyword filters. */
    @GET("moments")
    Observable<List<Moment>> getMomentsFiltered(
            @Query("page_index") int pageIndex,
            @Query("page_size") int pageSize,
            @Query("author_uid") String authorUid,
            @Query("q") String keyword
    );

    @GET("moments/{moment_id}")
    Observable<Moment> getMoment(@Path("moment_id") String momentId);

    @POST("moments")
    Observable<Moment> publish(@Body JSONObject body);

    /**
     * Targets the moment named in the path; the body has the same layout that publish sends.
     */
    @PUT("moments/{moment_id}")
    Observable<Moment> updateMoment(@Path("moment_id") String momentId, @Body JSONObject body);

    @DELETE("moments/{moment_id}")
    Observable<CommonResponse> deleteMoment(@Path("moment_id") String momentId);

    @GET("moments/{moment_id}/likes")
    Observable<List<MomentLikeUser>> getLikes(@Path("moment_id") String momentId);

    /**
     * Like and unlike share this path and differ only in HTTP method: POST adds the like and
     * DELETE removes it.
     */
    @POST("moments/{moment_id}/like")
    Observable<CommonResponse> like(@Path("moment_id") String momentId);

    @DELETE("moments/{moment_id}/like")
    Observable<CommonResponse> unlike(@Path("moment_id") String momentId);

    @POST("moments/{moment_id}/comments")
    Observable<MomentComment> addComment(@Path("moment_id") String momentId, @Body JSONObject body);

    @DELETE("moments/{moment_id}/comments/{comment_id}")
    Observable<CommonResponse> deleteComment(
            @Path("moment_id") String momentId,
            @Path("comment_id") String commentId
    );

    @GET("moments/notifications")
    Observable<List<MomentNotification>> getNotifications(
            @Query("page_index") int pageIndex,
            @Query("page_size") int pageSize
    );

    /**
     * The count arrives as a map from string keys to integers rather than as a typed entity.
     */
    @GET("moments/notifications/unread-count")
    Observable<Map<String, Integer>> getUnreadCount();

    /**
     * The body is built by MomentsModel.markNotificationsRead and carries the all flag plus an id
     * array.
     */
    @PUT("moments/notifications/read")
    Observable<CommonResponse> markNotificationsRead(@Body JSONObject body);

    /**
     * Reads any user's cover by uid, while setCover below carries no uid and sends the URL in its
     * body.
     */
    @GET("moments/cover/{uid}")
    Observable<Map<String,String>> getCover(@Path("uid") String uid);

    @PUT("moments/cover")
    Observable<Map<String,String>> setCover(@Body JSONObject jsonObject);

    /** Recent search history. */
    @GET("moments/search-history")
    Observable<List<String>> getSearchHistory();

    /** Clears the search history. */
    @DELETE("moments/search-history")
    Observable<CommonResponse> clearSearchHistory();
}
