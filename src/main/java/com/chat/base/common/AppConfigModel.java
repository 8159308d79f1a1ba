/*
 * Fetches common/appconfig through WKBaseModel.request. On success it stores the config in
 * WKConfig before telling the listener, with code 200 and an empty message. On failure it passes
 * the code and message on with a null config.
 */
package com.chat.base.common;

import com.chat.base.base.WKBaseModel;
import com.chat.base.config.WKConfig;
import com.chat.base.entity.WKAPPConfig;

import app.cache.remote.ApiCallback;
import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;

/** Fetches the app configuration from the server and keeps it in WKConfig. */
public class AppConfigModel extends WKBaseModel {

    interface AppConfigService {
        @GET("common/appconfig")
        Observable<WKAPPConfig> appConfig();
    }

    public interface IAppConfigListener {
        void onResult(int code, String msg, WKAPPConfig appConfig);
    }

    private AppConfigModel() {
    }

    /**
     * The holder class is initialised only on the first getInstance call, so the single instance
     * is created lazily and only once.
     */
    private static class Holder {
        static final AppConfigModel INSTANCE = new AppConfigModel();
    }

    public static AppConfigModel getInstance() {
        return Holder.INSTANCE;
    }

    public void fetchAppConfig(IAppConfigListener listener) {
        request(createService(AppConfigService.class).appConfig(), new ApiCallback<WKAPPConfig>() {
            @Override
            public void onSuccess(WKAPPConfig data) {
                WKConfig.getInstance().setAppConfig(data);
                // The config is saved before the listener runs, so the listener can already read
                // it from WKConfig.
                listener.onResult(200, "", data);
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onResult(code, msg, null);
            }
        });
    }
}
