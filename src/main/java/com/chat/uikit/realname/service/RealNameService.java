package com.chat.uikit.realname.service;

import com.alibaba.fastjson2.JSONObject;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * 实名制认证接口
 */
public interface RealNameService {

    /** 提交实名认证 POST realname/submit，附带 Idempotency-Key 请求头 */
    @POST("realname/submit")
    Observable<JSONObject> submit(@Body JSONObject body, @Header("Idempotency-Key") String idempotencyKey);

    /** 查询实名状态 GET realname/status */
    @GET("realname/status")
    Observable<JSONObject> getStatus();
}
