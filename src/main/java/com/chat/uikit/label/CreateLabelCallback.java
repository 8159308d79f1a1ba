/*
 * Handles the reply to creating a label for a LabelListActivity. On success it shows a
 * confirmation toast and refetches the list. On failure it shows the server message.
 */
package com.chat.uikit.label;

import com.chat.base.utils.ToastUtil;
import com.chat.uikit.label.entity.LabelCreateResult;

import app.cache.remote.ApiCallback;

import resources.StringRes;

class CreateLabelCallback implements ApiCallback {
            final LabelListActivity activity;

            CreateLabelCallback(LabelListActivity a) {
                this.activity = a;
            }

            public void onCreated(LabelCreateResult result) {
                ToastUtil.getInstance().showWarning(activity.getString(StringRes.label_created));
                // loadLabels requests page 1 with up to 50 labels, so the new label shows up only
                // if it falls inside that page.
                activity.loadLabels();
            }

            @Override
            public void onFail(int code, String msg) {
                activity.showToast(msg);
            }

            @Override
            public void onSuccess(Object o) {
                onCreated((LabelCreateResult) o);
            }
        }
