/*
 * Handles the reply to adding members to a label for a LabelDetailActivity. On success it shows a
 * warning-style toast with the added and skipped counts, then reloads the detail screen. On
 * failure it shows the server message.
 */
package com.chat.uikit.label;

import com.chat.base.utils.ToastUtil;
import com.chat.uikit.label.entity.AddMembersResult;

import app.cache.remote.ApiCallback;

import resources.StringRes;

class AddMembersCallback implements ApiCallback {
            final LabelDetailActivity activity;

            AddMembersCallback(LabelDetailActivity a) {
                this.activity = a;
            }

            public void onAdded(AddMembersResult result) {
                ToastUtil.getInstance().showWarning(activity.getString(StringRes.label_members_added, result.added, result.skipped));
                activity.loadDetail();
            }

            @Override
            public void onFail(int code, String msg) {
                activity.showToast(msg);
            }

            @Override
            public void onSuccess(Object o) {
                // A payload that is not an AddMembersResult throws ClassCastException here.
                onAdded((AddMembersResult) o);
            }
        }
