/*
 * Retrofit declaration of the favorites endpoints. Each call returns an RxJava Observable, with
 * the base URL and body conversion supplied by the Retrofit instance that creates it.
 */
package com.chat.uikit.favorite.service;

import com.alibaba.fastjson2.JSONObject;
import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.favorite.entity.Favorite;
import com.chat.uikit.favorite.entity.FavoriteAddResult;
import com.chat.uikit.favorite.entity.FavoriteCheck;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface FavoriteService {

    /**
     * Paged listing; pageIndex and pageSize are sent as the page_index and page_size query
     * parameters.
     */
    @GET("favorite")
    Observable<List<Favorite>> list(
            @Query("page_index") int pageIndex,
            @Query("page_size") int pageSize);

    /**
     * Looks up favorite status for one message through the message_id query parameter.
     */
    @GET("favorite/check")
    Observable<FavoriteCheck> check(@Query("message_id") String messageId);

    @POST("favorite")
    Observable<FavoriteAddResult> add(@Body JSONObject body);

    /**
     * The favorite id is substituted into the {favorite_id} path segment.
     */
    @DELETE("favorite/{favorite_id}")
    Observable<CommonResponse> delete(@Path("favorite_id") String favoriteId);
}
