/*
 * Makes two calls through the base model's request helper. requestAuthCode gets a code from the
 * server, and the caller then passes that code to checkAuthStatus until it reports success. Both
 * calls report to plain listeners. Success is reported as status 200, and a failure passes on the
 * server's code and message. The single instance is built lazily through a holder class.
 */
package login;

import com.alibaba.fastjson2.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.base.entity.UserInfoEntity;
import com.chat.login.service.LoginModel;

import app.cache.remote.ApiCallback;
import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** Third-party sign-in: asks the server for an auth code, then polls the code's status until the user is signed in. */
public class ThirdLoginModel extends WKBaseModel {

    /**
     * Retrofit interface turned into a live service by createService on each call.
     */
    interface ThirdLoginService {
        @GET("user/thirdlogin/authcode")
        Observable<JSONObject> authCode();

        @GET("user/thirdlogin/authstatus")
        Observable<JSONObject> authStatus(@Query("authcode") String authCode);
    }

    public interface IAuthCodeListener {
        void onResult(int status, String msg, String authCode);
    }

    public interface IAuthStatusListener {
        void onResult(int status, String msg);
    }

    private ThirdLoginModel() {
    }

    private static class Holder {
        /**
         * The JVM initializes Holder on the first getInstance, which gives a lazy, thread-safe
         * singleton with no locking.
         */
        static final ThirdLoginModel INSTANCE = new ThirdLoginModel();
    }

    public static ThirdLoginModel getInstance() {
        return Holder.INSTANCE;
    }

    public void requestAuthCode(IAuthCodeListener listener) {
        request(createService(ThirdLoginService.class).authCode(), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // fastjson's getString gives null when the response has no authcode field, so the
                // listener can get 200 with a null code.
                listener.onResult(200, "", data.getString("authcode"));
            }

            @Override
            public void onFail(int code, String msg) {
                // No code exists on failure, so the third argument is null.
                listener.onResult(code, msg, null);
            }
        });
    }

    /** Status 1 means the user signed in: the returned login is kept and the listener gets 200. */
    public void checkAuthStatus(String authCode, IAuthStatusListener listener) {
        request(createService(ThirdLoginService.class).authStatus(authCode), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if (data.getIntValue("status") == 1) {
                    // The result object is mapped to a UserInfoEntity and saved before the
                    // listener hears of it, so the login is already stored when the listener runs.
                    LoginModel.saveLoginInfo(data.getObject("result", UserInfoEntity.class));
                    listener.onResult(200, "");
                } else {
                    // Any other status is passed on as is, for example 0 reaches the listener as 0
                    // with an empty message; no login is saved.
                    listener.onResult(data.getIntValue("status"), "");
                }
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onResult(code, msg);
            }
        });
    }
}
