/*
 * Handles the reply to deleting a label for a LabelDetailActivity. On success it shows a toast and
 * closes the detail screen. On failure it shows the message and keeps the screen open.
 */
package com.chat.uikit.label;

import com.chat.base.net.entity.CommonResponse;
import com.chat.base.utils.ToastUtil;

import app.cache.remote.ApiCallback;

import resources.StringRes;

class DeleteLabelCallback implements ApiCallback {
            final LabelDetailActivity activity;

            DeleteLabelCallback(LabelDetailActivity a) {
                this.activity = a;
            }

            public void onDeleted(CommonResponse result) {
                ToastUtil.getInstance().showWarning(activity.getString(StringRes.label_deleted));
                // When the detail screen was opened from LabelListActivity, returning there runs
                // its onResume, which reloads the labels so the deleted one drops out.
                activity.finish();
            }

            @Override
            public void onFail(int code, String msg) {
                activity.showToast(msg);
            }

            @Override
            public void onSuccess(Object o) {
                onDeleted((CommonResponse) o);
            }
        }
