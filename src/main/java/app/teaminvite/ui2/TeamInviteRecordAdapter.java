/*
 * Binds each team invite record into its list row: the avatar from the display uid, the nickname,
 * a registration time and a real-name status badge. The registration time is parsed with one
 * shared input pattern and rewritten with an output pattern, then inserted into a string resource.
 * When the time cannot be parsed, the raw text is shown instead. The badge text, background and
 * text colour all come from the same boolean, so they cannot disagree within a row.
 */
package app.teaminvite.ui2;

import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.StringDecoder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.ui.components.AvatarView;
import com.chat.uikit.teaminvite.entity.TeamInviteRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import resources.ColorRes;
import resources.DrawableRes;
import resources.LayoutIds;
import resources.StringRes;
import resources.ViewIds;

/**
 * Team invite records adapter.
 */
public class TeamInviteRecordAdapter extends BaseQuickAdapter {

    /**
     * Both formatters are static, so every adapter instance and every bind shares these two
     * objects.
     */
    private static final SimpleDateFormat inputFormat = new SimpleDateFormat(StringDecoder._se_v1("")
            .intern(), Locale.US);
    private static final SimpleDateFormat outputFormat = new SimpleDateFormat(StringDecoder._se_v1("").intern(), Locale.US);

    public TeamInviteRecordAdapter() {
        super(LayoutIds.teamInviteRecordItem);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Items must be TeamInviteRecord instances, otherwise this cast throws.
        bindRecord(holder, (TeamInviteRecord) item);
    }

    protected void bindRecord(BaseViewHolder holder, TeamInviteRecord item) {
        AvatarView avatarView = holder.getView(ViewIds.avatarView);
        avatarView.showAvatar(item.displayUid(), (byte) 1);

        holder.setText(ViewIds.nicknameText, item.displayNickname());
        String registeredAt = formatRegisteredAt(item.displayRegisteredAt());
        // The formatted time, possibly empty, fills the placeholder of the registeredAtFormat
        // string.
        String regText = holder.itemView.getContext().getString(StringRes.registeredAtFormat, registeredAt);
        holder.setText(ViewIds.recordRegisteredAtText, regText);

        boolean realnameVerified = item.isRealnameVerified();
        holder.setText(ViewIds.realnameStatusText, realnameVerified
                ? holder.itemView.getContext().getString(StringRes.realnameVerified)
                : holder.itemView.getContext().getString(StringRes.realnameUnverified));
        holder.setBackgroundResource(ViewIds.realnameStatusText,
                realnameVerified ? DrawableRes.verifiedBackground : DrawableRes.unverifiedBackground);
        holder.setTextColor(ViewIds.realnameStatusText, ContextCompat.getColor(holder.itemView.getContext(),
                realnameVerified ? ColorRes.verifiedColor : ColorRes.unverifiedColor));
    }

    /**
     * Null or empty input gives an empty string. Text that fails to parse is returned unchanged,
     * so the row still shows something.
     */
    private String formatRegisteredAt(String rawTime) {
        if (rawTime == null || rawTime.isEmpty()) {
            return "";
        }
        try {
            // DateFormat.parse(String) reads from the start of the text and may accept input that
            // has extra trailing characters.
            Date date = inputFormat.parse(rawTime);
            if (date != null) {
                return outputFormat.format(date);
            }
        } catch (ParseException ignored) {
        }
        return rawTime;
    }
}
