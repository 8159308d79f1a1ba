/*
 * Retrofit declarations for user endpoints: info by uid, the blacklist, adding and removing a
 * blacklist entry, and logout. The uid goes into the URL path, and add and remove use POST and
 * DELETE on the same path.
 */
package com.chat.uikit.user.service;

import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.enity.UserInfo;
import com.chat.uikit.setting.entity.BlacklistUser;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** User endpoints: user info, blacklist and logout. */
public interface UserService {
    /**
     * group_no is sent even when empty; the profile screen passes an empty string.
     */
    @GET("users/{uid}")
    Observable<UserInfo> getUserInfo(@Path("uid") String uid, @Query("group_no") String groupNo);

    @GET("user/blacklists")
    Observable<List<BlacklistUser>> getBlacklists();

    @POST("user/blacklist/{uid}")
    Observable<CommonResponse> addBlacklist(@Path("uid") String uid);

    @DELETE("user/blacklist/{uid}")
    Observable<CommonResponse> removeBlacklist(@Path("uid") String uid);

    @POST("user/logout")
    Observable<CommonResponse> logout();
}
