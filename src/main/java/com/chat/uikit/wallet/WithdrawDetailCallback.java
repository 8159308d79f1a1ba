/*
 * Handles the reply to a cancel request from the detail screen. On success it shows a cancelled
 * toast and reloads the detail through WithdrawDetailActivity.reloadDetail; on failure it shows
 * the server message.
 */
package com.chat.uikit.wallet;

import com.alibaba.fastjson2.JSONObject;

import app.cache.remote.ApiCallback;

import resources.StringRes;

class WithdrawDetailCallback implements ApiCallback {
    final WithdrawDetailActivity activity;

    WithdrawDetailCallback(WithdrawDetailActivity owner) {
        activity = owner;
    }

    public void onCancelSucceeded(JSONObject result) {
        activity.showToast(activity.getString(StringRes.withdraw_cancelled));
        WithdrawDetailActivity.reloadDetail(activity);
    }

    @Override
    public void onFail(int code, String message) {
        activity.showToast(message);
    }

    @Override
    public void onSuccess(Object result) {
        onCancelSucceeded((JSONObject) result);
    }
}
