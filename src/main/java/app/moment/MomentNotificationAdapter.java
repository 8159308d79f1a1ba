/*
 * Binds moment notifications: a circular avatar for the acting user, an action sentence picked by
 * the notification kind with the actor's name formatted into it, a local time, and read or unread
 * styling. Unread items, where is_read is 0, are bold and show an indicator; any other is_read
 * value is shown as read.
 */
package app.moment;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.config.WKApiConfig;
import com.chat.base.glide.MyGlideUrlWithId;
import com.chat.uikit.moments.entity.MomentNotification;

import resources.LayoutIds;
import resources.ViewIds;
import resources.DrawableRes;
import resources.StringRes;

import app.util.TimeFormatUtils;

public class MomentNotificationAdapter extends BaseQuickAdapter<MomentNotification, BaseViewHolder> {

    public MomentNotificationAdapter() {
        super(LayoutIds.momentNotificationItem);
    }

    @Override
    protected void convert(BaseViewHolder holder, MomentNotification item) {
        bindNotification(holder, item);
    }

    protected void bindNotification(BaseViewHolder holder, MomentNotification item) {
        ImageView avatar = holder.getView(ViewIds.avatarImage);
        // The avatar URL is built from the actor uid, and the default avatar is used both while
        // loading and when loading fails.
        Glide.with(avatar.getContext())
                .load(new MyGlideUrlWithId(WKApiConfig.getAvatarUrl(item.actor_uid), ""))
                .circleCrop()
                .placeholder(DrawableRes.defaultAvatar)
                .error(DrawableRes.defaultAvatar)
                .into(avatar);

        TextView tvAction = holder.getView(ViewIds.actionText);
        // Falls back to the uid when the actor name is null or empty.
        String actorName = TextUtils.isEmpty(item.actor_name) ? item.actor_uid : item.actor_name;

        int resId;
        // The kind is matched against two decoded values; any other kind gets the generic string,
        // and each string resource takes the actor name as its format argument.
        String kind = item.kind;
        if (kind.equals(StringDecoder._se_v1("").intern())) {
            resId = StringRes.notificationFirstKind;
        } else if (kind.equals(StringDecoder._se_v1("").intern())) {
            resId = StringRes.notificationSecondKind;
        } else {
            resId = StringRes.notificationOtherKind;
        }
        tvAction.setText(getContext().getString(resId, actorName));

        // Unread notifications are shown in bold
        if (item.is_read == 0) {
            tvAction.setTypeface(null, Typeface.BOLD);
        } else {
            // The NORMAL branch is needed because a recycled holder may still carry bold from an
            // unread item.
            tvAction.setTypeface(null, Typeface.NORMAL);
        }

        holder.setText(ViewIds.timeText, TimeFormatUtils.toLocalDate(item.created_at));
        // Uses the same is_read test as the typeface, so bold text and the indicator always agree.
        holder.getView(ViewIds.unreadIndicator).setVisibility(item.is_read == 0 ? View.VISIBLE : View.GONE);
    }
}
