/*
 * After messages are marked read, reloads their like counts and flags with no completion action. A
 * failed read call is silently ignored.
 */
package app.chat.receipt;

import com.chat.base.net.entity.CommonResponse;

import java.util.List;

import app.cache.remote.ApiCallback;

class ReadReceiptCallback implements ApiCallback<CommonResponse> {

    final List<String> messageIds;

    ReadReceiptCallback(List<String> messageIds) {
        this.messageIds = messageIds;
    }

    @Override
    public void onSuccess(CommonResponse data) {
        ChatMenuHelper.refreshLikeStates(messageIds, null);
    }

    @Override
    public void onFail(int code, String msg) { }
}
