/*
 * Receives the reply to a label-creation request and passes the new label's id to the save screen
 * so the members get added. On failure it shows the error and finishes.
 */
package com.chat.uikit.label;

import com.chat.uikit.label.entity.LabelCreateResult;

import app.cache.remote.ApiCallback;

class LabelCreateCallback implements ApiCallback {
    private final LabelSaveActivity activity;

    LabelCreateCallback(LabelSaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object responseObj) {
        LabelCreateResult result = (LabelCreateResult) responseObj;
        activity.addMembersToLabel(result.label_id);
    }

    @Override
    public void onFail(int code, String message) {
        activity.showToast(message);
        activity.saveAndFinish();
    }
}
