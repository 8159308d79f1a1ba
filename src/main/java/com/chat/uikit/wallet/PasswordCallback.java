/*
 * Adapts an ApiCallback result for TxPasswordActivity into toasts: a success casts the payload to
 * JSONObject and shows a fixed string resource, while a failure shows the message passed to
 * onFail.
 */
package com.chat.uikit.wallet;

import com.alibaba.fastjson2.JSONObject;

import app.cache.remote.ApiCallback;
import resources.StringRes;

class PasswordCallback implements ApiCallback {
    final TxPasswordActivity activity;

    PasswordCallback(TxPasswordActivity activity) {
        this.activity = activity;
    }

    public void showSuccess(JSONObject object) {
        this.activity.showToast(this.activity.getString(StringRes.cd));
    }

    @Override
    public void onFail(int code, String message) {
        this.activity.showToast(message);
    }

    @Override
    public void onSuccess(Object o) {
        showSuccess((JSONObject) o);
    }
}
