/*
 * Declares two Retrofit endpoints. Each returns an RxJava Observable that emits the parsed server
 * reply, and the caller builds each request body as a fastjson JSONObject.
 */
package com.chat.uikit.group.service;

import com.alibaba.fastjson2.JSONObject;
import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.group.service.entity.GroupEntity;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/** Group endpoints: create a group and change a group setting. */
public interface GroupService {
    @POST("group/create")
    Observable<GroupEntity> createGroup(@Body JSONObject body);

    /**
     * The groupNo argument is put into the URL path, so for group G1 the request goes to
     * groups/G1/setting.
     */
    @PUT("groups/{group_no}/setting")
    Observable<CommonResponse> updateSetting(@Path("group_no") String groupNo, @Body JSONObject body);
}
