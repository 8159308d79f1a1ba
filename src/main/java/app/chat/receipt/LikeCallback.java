/*
 * Handles the toggleLike response for one message. On success it writes the liked flag and the
 * count into the shared SettingsCache, which the next createLikeMenu reads, and shows an info
 * toast. On failure it shows an error toast and leaves the cache as it was.
 */
package app.chat.receipt;

import android.content.Context;
import android.text.TextUtils;

import com.chat.base.utils.ToastUtil;
import com.chat.uikit.ConversationManager;
import com.chat.uikit.flagship.entity.FlagshipLikeResult;

import app.settings.SettingsCache;

import app.cache.remote.ApiCallback;

import resources.StringRes;

class LikeCallback implements ApiCallback<FlagshipLikeResult> {

    final SettingsCache cache;
    final String messageId;

    LikeCallback(SettingsCache cache, String messageId) {
        this.cache = cache;
        this.messageId = messageId;
    }

    @Override
    public void onSuccess(FlagshipLikeResult data) {
        cache.setFlag(messageId, data.isLiked());
        cache.putLong(messageId, data.count);
        Context context = ConversationManager.getInstance().getContext();
        // The toast follows the new state: liked with count 5 formats the liked-with-count string
        // with 5.
        ToastUtil.getInstance().showInfo(context.getString(data.isLiked() ? StringRes.liked_with_count : StringRes.unliked_with_count, data.count));
    }

    @Override
    public void onFail(int code, String msg) {
        Context context = ConversationManager.getInstance().getContext();
        // A blank server message falls back to the generic like-failed string.
        String message = TextUtils.isEmpty(msg) ? context.getString(StringRes.like_failed) : msg;
        ToastUtil.getInstance().showError(message);
    }
}
