/*
 * Receives the reply to a moment deletion started from the search screen, reaching
 * MomentSearchActivity through the listener's activity field; a failure just shows the server
 * message.
 */
package com.chat.uikit.moments;

import com.chat.base.net.entity.CommonResponse;

import app.cache.remote.ApiCallback;

class DeleteResultCallback implements ApiCallback<CommonResponse> {
    final SearchMomentActionListener listener;

    DeleteResultCallback(SearchMomentActionListener listener) {
        this.listener = listener;
    }

    // Re-runs the current search so the deleted moment disappears
    @Override
    public void onSuccess(CommonResponse result) {
        MomentSearchActivity activity = listener.activity;
        // If the input box has been emptied since the search, search shows a keyword-required
        // toast instead of refreshing the results.
        activity.search(activity.getKeyword());
    }

    @Override
    public void onFail(int code, String msg) {
        listener.activity.showToast(msg);
    }
}
