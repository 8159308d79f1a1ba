/*
 * Retrofit contract for the customer service backend, with each method mapped to one HTTP call
 * that returns an RxJava Observable. It covers the service account lookup, agent registration,
 * removal and listing, and the caller's own agent profile. It also covers session creation, the
 * pending and own session lists, and closing a session.
 */
package com.chat.uikit.customerservice.service;

import com.alibaba.fastjson2.JSONObject;
import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.customerservice.entity.CSAgent;
import com.chat.uikit.customerservice.entity.CSMe;
import com.chat.uikit.customerservice.entity.CSServiceAccount;
import com.chat.uikit.customerservice.entity.CSSession;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface CustomerServiceService {

    @GET("customerservice/service_account")
    Observable<CSServiceAccount> getServiceAccount();

    @POST("customerservice/agents")
    Observable<CommonResponse> registerAgent(@Body JSONObject jsonObject);

    @DELETE("customerservice/agents")
    Observable<CommonResponse> unregisterAgent();

    @GET("customerservice/agents")
    Observable<List<CSAgent>> listAgents();

    @GET("customerservice/agents/me")
    Observable<CSMe> getMe();

    @POST("customerservice/sessions")
    Observable<CSSession> createSession(@Body JSONObject jsonObject);

    @GET("customerservice/sessions/pending")
    Observable<List<CSSession>> pendingSessions();

    @GET("customerservice/sessions/mine")
    Observable<List<CSSession>> mySessions();

    /**
     * The session id is substituted into the URL path, and the close request sends no body.
     */
    @POST("customerservice/sessions/{session_id}/close")
    Observable<CommonResponse> closeSession(@Path("session_id") String sessionId);
}
