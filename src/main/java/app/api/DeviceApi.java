/*
 * Retrofit endpoints, each returning an RxJava Observable of CommonResponse, for registering and
 * removing the device push token, uploading the badge count and reporting push receipts.
 */
package app.api;

import com.alibaba.fastjson2.JSONObject;
import com.chat.base.net.entity.CommonResponse;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.POST;

public interface DeviceApi {

    /**
     * 上传设备Token
     */
    @POST("user/device_token")
    Observable<CommonResponse> registerDeviceToken(@Body JSONObject s);



    /**
     * 删除设备Token
     */
    @DELETE("user/device_token")
    Observable<CommonResponse> deleteDeviceToken();

    /**
     * The JSON body is sent unchanged to user/device_badge.
     */
    @POST("user/device_badge")
    Observable<CommonResponse> uploadDeviceBadge(@Body JSONObject object);

    /**
     * 上报推送回执
     */
    @POST("pushcenter/receipts")
    Observable<CommonResponse> postReceipts(@Body JSONObject body);
}
