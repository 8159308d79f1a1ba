/*
 * Declares the Retrofit endpoints for read receipts and likes on flagship messages, each returned
 * as an RxJava Observable of the parsed reply. Lookups for a single message pass the message ID,
 * channel ID and channel type as query parameters. Read reports, like toggles and batch count
 * requests send a JSON body that the caller builds.
 */
package com.chat.uikit.flagship.service;

import com.alibaba.fastjson2.JSONObject;
import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.flagship.entity.FlagshipCount;
import com.chat.uikit.flagship.entity.FlagshipLikeResult;
import com.chat.uikit.flagship.entity.FlagshipPerson;
import com.chat.uikit.flagship.entity.FlagshipReadDetail;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FlagshipService {
    @GET("flagship/read/detail")
    Observable<FlagshipReadDetail> readDetail(@Query("message_id") String messageId,
                                              @Query("channel_id") String channelId,
                                              @Query("channel_type") int channelType);

    @POST("flagship/read")
    Observable<CommonResponse> reportRead(@Body JSONObject jsonObject);

    /**
     * Returns one count entry per item named in the caller's JSON body; likeCounts has the same
     * shape for likes.
     */
    @POST("flagship/read/counts")
    Observable<List<FlagshipCount>> readCounts(@Body JSONObject jsonObject);

    @POST("flagship/like")
    Observable<FlagshipLikeResult> toggleLike(@Body JSONObject jsonObject);

    @GET("flagship/like/users")
    Observable<List<FlagshipPerson>> likeUsers(@Query("message_id") String messageId,
                                               @Query("channel_id") String channelId,
                                               @Query("channel_type") int channelType);

    @POST("flagship/like/counts")
    Observable<List<FlagshipCount>> likeCounts(@Body JSONObject jsonObject);
}
