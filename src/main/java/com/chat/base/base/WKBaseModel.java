/*
 * Builds retrofit services and runs their calls, sharing one static Retrofit that createService
 * keeps under a lock. request subscribes on the io scheduler and delivers on the main looper.
 * Every outcome reaches the callback as either onSuccess or onFail: a CommonResponse whose status
 * is not 200 counts as a failure, and every error is turned into a code and a message.
 */
package com.chat.base.base;

import android.os.Handler;
import android.os.Looper;

import app.cache.remote.ApiCallback;
import app.cache.remote.EventPayload;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.chat.base.config.WKApiConfig;
import com.chat.base.net.FastJsonConverterFactory;
import com.chat.base.net.entity.CommonResponse;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

/**
 * Base of the app's models: builds the retrofit services against WKApiConfig.baseUrl (with the app's HTTP client,
 * which sends the token) and runs their requests off the main thread, answering the callback on it.
 */
public class WKBaseModel {
    /**
     * Each scheduled task is posted to the main looper through a new Handler, so callbacks run on
     * the UI thread.
     */
    private static final Scheduler MAIN = Schedulers.from(command -> new Handler(Looper.getMainLooper()).post(command));
    private static Retrofit retrofit;
    private static String retrofitUrl;

    public static synchronized <T> T createService(Class<T> service) {
        // Rebuilds when baseUrl has changed, for example after initBaseURL, so later services use
        // the new address. Services created earlier stay bound to the Retrofit they came from.
        if (retrofit == null || !WKApiConfig.baseUrl.equals(retrofitUrl)) {
            retrofitUrl = WKApiConfig.baseUrl;
            retrofit = new Retrofit.Builder().baseUrl(retrofitUrl).client(EventPayload.getInstance().getOkHttpClient())
                    .addConverterFactory(FastJsonConverterFactory.Companion.create())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create()).build();
        }
        return retrofit.create(service);
    }

    public static <T> void request(Observable<T> observable, ApiCallback<T> callback) {
        observable.subscribeOn(Schedulers.io()).observeOn(MAIN).subscribe(result -> {
            if (callback == null) return;
            // Only CommonResponse results are checked. A status of 401 becomes onFail(401, msg),
            // while results of any other type always go to onSuccess.
            if (result instanceof CommonResponse && ((CommonResponse) result).status != 200) {
                callback.onFail(((CommonResponse) result).status, ((CommonResponse) result).msg);
            } else {
                callback.onSuccess(result);
            }
        }, error -> {
            if (callback == null) return;
            // Non-HTTP errors, such as a dropped connection, give code -1 and the throwable's
            // message. For an HTTP error the body's "status" and "msg" replace the HTTP code and
            // message when present, so a 400 with {"status":1001,"msg":"x"} gives
            // onFail(1001,"x"). An unparsable body keeps the HTTP code.
            int code = -1;
            String msg = error.getMessage();
            if (error instanceof HttpException) {
                code = ((HttpException) error).code();
                try {
                    JSONObject body = JSON.parseObject(((HttpException) error).response().errorBody().string());
                    if (body != null && body.containsKey("msg")) msg = body.getString("msg");
                    if (body != null && body.containsKey("status")) code = body.getIntValue("status");
                } catch (Exception ignored) {
                }
            }
            callback.onFail(code, msg);
        });
    }
}
