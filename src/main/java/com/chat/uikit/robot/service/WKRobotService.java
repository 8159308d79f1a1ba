/*
 * Retrofit API for robots: robot/inline_query posts one JSON object for an inline result, and
 * robot/sync posts an array of robot versions and returns updated robots with menus.
 */
package com.chat.uikit.robot.service;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.chat.uikit.robot.entity.WKRobotInlineQueryResult;
import com.chat.uikit.robot.entity.WKSyncRobotEntity;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface WKRobotService {
    @POST("robot/inline_query")
    Observable<WKRobotInlineQueryResult> inlineQuery(@Body JSONObject jsonObject);
    @POST("robot/sync")
    Observable<List<WKSyncRobotEntity>> syncRobot(@Body JSONArray jsonArray);
}
