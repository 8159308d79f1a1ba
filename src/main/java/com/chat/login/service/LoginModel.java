/*
 * A lazily created singleton builds JSON bodies from form values and hands each LoginService call,
 * with the caller's callback, to the inherited request helper. Login and register wrap that
 * callback in SaveLogin, so on success the user is stored by saveLoginInfo before the caller hears
 * of it, and failures pass straight through. The other calls return the server's answer unchanged.
 */
package com.chat.login.service;

import android.text.TextUtils;

import com.alibaba.fastjson2.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.base.config.WKConfig;
import com.chat.base.entity.UserInfoEntity;
import com.chat.base.net.entity.CommonResponse;
import com.chat.login.entity.CountryCodeEntity;
import com.xinbida.wukongim.WKIM;

import java.util.List;

import app.cache.remote.ApiCallback;
import core.AppContextHolder;

/** Account requests of the login screens; a successful login or register is kept in WKConfig and the IM SDK. */
public class LoginModel extends WKBaseModel {

    private LoginModel() {
    }

    /**
     * The holder class is loaded only on the first getInstance call, which creates the instance
     * once under the JVM's class initialization lock.
     */
    private static class Holder {
        static final LoginModel INSTANCE = new LoginModel();
    }

    public static LoginModel getInstance() {
        return Holder.INSTANCE;
    }

    private LoginService service() {
        return createService(LoginService.class);
    }

    public void login(String account, String password, ApiCallback<UserInfoEntity> callback) {
        JSONObject body = new JSONObject();
        body.put("username", account);
        body.put("password", password);
        request(service().login(body), new SaveLogin(callback));
    }

    public void register(String zone, String phone, String name, String password, String inviteCode, ApiCallback<UserInfoEntity> callback) {
        JSONObject body = new JSONObject();
        body.put("zone", zone);
        body.put("phone", phone);
        body.put("name", name);
        body.put("password", password);
        // invite_code is sent even when empty; the register screen passes its input's trimmed
        // text.
        body.put("invite_code", inviteCode);
        request(service().register(body), new SaveLogin(callback));
    }

    public void sendResetCode(String zone, String phone, ApiCallback<CommonResponse> callback) {
        JSONObject body = new JSONObject();
        body.put("zone", zone);
        body.put("phone", phone);
        request(service().sendResetCode(body), callback);
    }

    public void resetPwd(String zone, String phone, String code, String password, ApiCallback<CommonResponse> callback) {
        JSONObject body = new JSONObject();
        body.put("zone", zone);
        body.put("phone", phone);
        body.put("code", code);
        body.put("pwd", password);
        request(service().resetPwd(body), callback);
    }

    public void updateName(String name, ApiCallback<CommonResponse> callback) {
        JSONObject body = new JSONObject();
        body.put("name", name);
        request(service().updateUserInfo(body), callback);
    }

    public void getCountries(ApiCallback<List<CountryCodeEntity>> callback) {
        request(service().getCountries(), callback);
    }

    public void grantWebLogin(String authCode, ApiCallback<CommonResponse> callback) {
        // The auth code travels as a query parameter, while the body is an empty JSON object.
        request(service().grantWebLogin(authCode, new JSONObject()), callback);
    }

    public void quitPc(ApiCallback<CommonResponse> callback) {
        request(service().quitPc(), callback);
    }

    /** Keeps the logged-in user: token, uid and user info in WKConfig, uid and token in the IM SDK. */
    public static void saveLoginInfo(UserInfoEntity userInfo) {
        // Without data or a token nothing is stored and the IM SDK is not initialized, though
        // SaveLogin still reports success to the caller.
        if (userInfo == null || TextUtils.isEmpty(userInfo.token)) return;
        WKConfig.getInstance().saveUserInfo(userInfo);
        // The IM SDK gets im_token when the server sent one, and the login token otherwise.
        String imToken = TextUtils.isEmpty(userInfo.im_token) ? userInfo.token : userInfo.im_token;
        WKIM.getInstance().init(AppContextHolder.getInstance().getContext(), userInfo.uid, imToken);
    }

    private static class SaveLogin implements ApiCallback<UserInfoEntity> {
        private final ApiCallback<UserInfoEntity> callback;

        SaveLogin(ApiCallback<UserInfoEntity> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(UserInfoEntity data) {
            // Saving comes first, so the caller's success handler, which opens the next screen in
            // the login and register activities, already sees the stored user.
            saveLoginInfo(data);
            callback.onSuccess(data);
        }

        @Override
        public void onFail(int code, String msg) {
            callback.onFail(code, msg);
        }
    }
}
