/*
 * A Retrofit interface in which each method maps one account route to an RxJava Observable of the
 * parsed reply. JSON bodies are fastjson2 objects built by LoginModel and sent through @Body, and
 * grantWebLogin adds the auth code as a query parameter.
 */
package com.chat.login.service;

import com.alibaba.fastjson2.JSONObject;
import com.chat.base.entity.UserInfoEntity;
import com.chat.base.net.entity.CommonResponse;
import com.chat.login.entity.CountryCodeEntity;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/** The server's account routes: login, register, password reset, profile, area codes, web/PC login. */
public interface LoginService {
    @POST("user/login")
    Observable<UserInfoEntity> login(@Body JSONObject body);

    @POST("user/register")
    Observable<UserInfoEntity> register(@Body JSONObject body);

    @POST("user/sms/forgetpwd")
    Observable<CommonResponse> sendResetCode(@Body JSONObject body);

    @POST("user/pwdforget")
    Observable<CommonResponse> resetPwd(@Body JSONObject body);

    @PUT("user/current")
    Observable<CommonResponse> updateUserInfo(@Body JSONObject body);

    /**
     * The area code list arrives as a JSON array parsed into CountryCodeEntity items.
     */
    @GET("common/countries")
    Observable<List<CountryCodeEntity>> getCountries();

    @POST("user/grant_login")
    Observable<CommonResponse> grantWebLogin(@Query("auth_code") String authCode, @Body JSONObject body);

    @POST("user/pc/quit")
    Observable<CommonResponse> quitPc();
}
