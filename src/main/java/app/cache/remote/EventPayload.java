package app.cache.remote;

import android.text.TextUtils;

import com.chat.base.config.WKConfig;

import okhttp3.OkHttpClient;

/**
 * The app's one HTTP client: it sends the logged-in user's token in the "token" header.
 */
public class EventPayload {
    private static final EventPayload INSTANCE = new EventPayload();
    private final OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(chain -> {
        String token = WKConfig.getInstance().getToken();
        return chain.proceed(TextUtils.isEmpty(token) ? chain.request()
                : chain.request().newBuilder().header("token", token).build());
    }).build();

    public static EventPayload getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
