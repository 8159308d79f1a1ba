/*
 * Receives the result of clearing search history for MomentSearchActivity, emptying its history
 * list on success and showing the server's message as a toast on failure.
 */
package com.chat.uikit.moments;

import com.chat.base.net.entity.CommonResponse;

import app.cache.remote.ApiCallback;

import java.util.ArrayList;

class ClearHistoryCallback implements ApiCallback<CommonResponse> {
    final MomentSearchActivity activity;

    ClearHistoryCallback(MomentSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CommonResponse result) {
        activity.historyAdapter.setList(new ArrayList<>());
    }

    @Override
    public void onFail(int code, String msg) {
        activity.showToast(msg);
    }
}
