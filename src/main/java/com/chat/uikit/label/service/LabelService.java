/*
 * Declares the label REST endpoints as a Retrofit interface, where each call returns an RxJava
 * Observable of the parsed response. Labels can be listed page by page, created, read, renamed and
 * deleted. Their members can be listed, added in bulk or removed one at a time.
 */
package com.chat.uikit.label.service;

import com.alibaba.fastjson2.JSONObject;
import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.label.entity.AddMembersResult;
import com.chat.uikit.label.entity.Label;
import com.chat.uikit.label.entity.LabelCreateResult;
import com.chat.uikit.label.entity.LabelDetail;
import com.chat.uikit.label.entity.LabelMembers;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LabelService {
    /**
     * Paging is sent as the page_index and page_size query parameters.
     */
    @GET("label")
    Observable<List<Label>> list(@Query("page_index") int pageIndex, @Query("page_size") int pageSize);

    @POST("label")
    Observable<LabelCreateResult> create(@Body JSONObject json);

    @GET("label/{label_id}")
    Observable<LabelDetail> detail(@Path("label_id") String labelId);

    @PUT("label/{label_id}")
    Observable<CommonResponse> rename(@Path("label_id") String labelId, @Body JSONObject json);

    @DELETE("label/{label_id}")
    Observable<CommonResponse> delete(@Path("label_id") String labelId);

    /**
     * The members to add travel in the JSON body, and the label id fills the path segment.
     */
    @POST("label/{label_id}/members")
    Observable<AddMembersResult> addMembers(@Path("label_id") String labelId, @Body JSONObject body);

    @DELETE("label/{label_id}/members/{member_uid}")
    Observable<CommonResponse> removeMember(@Path("label_id") String labelId, @Path("member_uid") String memberUid);

    @GET("label/{label_id}/members")
    Observable<LabelMembers> members(@Path("label_id") String labelId);
}
