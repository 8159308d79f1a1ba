/*
 * Singleton that wraps UserService calls for simple listeners. getUserInfo reports 200 with the
 * info, or the failure code with null. Blacklist and logout calls go through ResultAdapter, which
 * forwards status and message. Logout chains two requests in a fixed order.
 */
package com.chat.uikit.user.service;

import com.chat.base.base.WKBaseModel;
import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.enity.UserInfo;

import app.api.DeviceApi;
import app.cache.remote.ApiCallback;

/** User info, blacklist and logout requests. */
public class UserModel extends WKBaseModel {

    private UserModel() {
    }

    /**
     * Holder idiom: INSTANCE is built once, on the first getInstance call, when the holder class
     * is initialised.
     */
    private static class InstanceHolder {
        private static final UserModel INSTANCE = new UserModel();
    }

    public static UserModel getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public interface IUserInfo {
        void onResult(int code, String msg, UserInfo userInfo);
    }

    public interface IResult {
        void onResult(int code, String msg);
    }

    public void getUserInfo(String uid, String groupNo, IUserInfo listener) {
        request(createService(UserService.class).getUserInfo(uid, groupNo), new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo result) {
                // Success is reported as 200 with an empty message; callers tell failure apart by
                // the null info.
                listener.onResult(200, "", result);
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onResult(code, msg, null);
            }
        });
    }

    public void getBlacklists(ApiCallback callback) {
        // Passes the caller's callback straight through, so it receives the List<BlacklistUser>
        // that UserService declares.
        request(createService(UserService.class).getBlacklists(), callback);
    }

    public void addBlacklist(String uid, IResult listener) {
        request(createService(UserService.class).addBlacklist(uid), new ResultAdapter(listener));
    }

    public void removeBlacklist(String uid, IResult listener) {
        request(createService(UserService.class).removeBlacklist(uid), new ResultAdapter(listener));
    }

    /** Deletes the device's push token, then logs out (both under the logged-in token). */
    public void logout(IResult listener) {
        // onErrorReturnItem turns a failed token delete into an empty CommonResponse so the chain
        // still reaches logout. concatMap starts logout only after the delete emits, so the delete
        // always goes first. The listener sees only the logout result.
        request(createService(DeviceApi.class).deleteDeviceToken().onErrorReturnItem(new CommonResponse())
                .concatMap(deleted -> createService(UserService.class).logout()), new ResultAdapter(listener));
    }

    private static class ResultAdapter implements ApiCallback<CommonResponse> {
        private final IResult listener;

        ResultAdapter(IResult listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(CommonResponse result) {
            // Passes the response body's own status rather than a fixed 200, so a non-200 status
            // reaches the listener as it is; a null listener is skipped here and in onFail.
            if (listener != null) listener.onResult(result.status, result.msg);
        }

        @Override
        public void onFail(int code, String msg) {
            if (listener != null) listener.onResult(code, msg);
        }
    }
}
