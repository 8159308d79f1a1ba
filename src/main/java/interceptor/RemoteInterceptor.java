package interceptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chat.base.config.WKConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Signs requests that go to the app's server outside retrofit (e.g. the speech WebSocket) with the login token.
 */
public class RemoteInterceptor implements Interceptor {
    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        String token = WKConfig.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return chain.proceed(chain.request());
        }
        return chain.proceed(chain.request().newBuilder().header("token", token).build());
    }
}
