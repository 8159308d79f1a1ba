/*
 * Binds each team member into a row: avatar, nickname, uid, phone, level, registration and invite
 * times, invite code, direct count and status. Optional fields (phone, invite time, invite code)
 * are hidden with setGone when empty, so the row collapses instead of leaving blank lines.
 * Non-empty values get a decoded prefix. The registration time and direct count are always shown
 * with their decoded surrounding text, even when the value is empty.
 */
package app.teaminvite.ui2;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.ui.components.AvatarView;
import com.chat.uikit.teaminvite.entity.TeamMember;

import resources.LayoutIds;
import resources.ViewIds;

/**
 * Team members adapter.
 */
public class TeamMemberAdapter extends BaseQuickAdapter {

    public TeamMemberAdapter() {
        super(LayoutIds.teamMemberItem);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Items must be TeamMember instances, otherwise this cast throws.
        bindMember(holder, (TeamMember) item);
    }

    protected void bindMember(BaseViewHolder holder, TeamMember item) {
        AvatarView avatarView = holder.getView(ViewIds.avatarView);
        // The avatar uses the raw uid field, while the nickname and other fields use display
        // accessors.
        avatarView.showAvatar(item.uid, (byte) 1);

        holder.setText(ViewIds.nicknameText, item.displayNickname());
        // Empty or null uid yields blank text rather than a bare prefix.
        holder.setText(ViewIds.uidText, TextUtils.isEmpty(item.uid) ? "" : StringDecoder._se_v1("").intern() + item.uid);

        String phone = item.displayPhone();
        holder.setText(ViewIds.phoneText, TextUtils.isEmpty(phone) ? "" : phone);
        // The text is set before hiding, so a reused row never keeps a stale phone number even
        // while hidden.
        holder.setGone(ViewIds.phoneText, TextUtils.isEmpty(phone));

        holder.setText(ViewIds.levelText, item.displayLevelName());
        // No empty check here, so the prefix shows even when no registration time exists.
        holder.setText(ViewIds.registeredAtText, StringDecoder._se_v1("").intern() + item.displayRegisteredAt());

        String invitedAt = item.displayInvitedAt();
        holder.setText(ViewIds.invitedAtText, TextUtils.isEmpty(invitedAt) ? "" : StringDecoder._se_v1("").intern() + invitedAt);
        holder.setGone(ViewIds.invitedAtText, TextUtils.isEmpty(invitedAt));

        String inviteCode = item.invite_code;
        holder.setText(ViewIds.inviteCodeText, TextUtils.isEmpty(inviteCode) ? "" : StringDecoder._se_v1("").intern() + inviteCode);
        holder.setGone(ViewIds.inviteCodeText, TextUtils.isEmpty(inviteCode));

        // The count sits between a decoded prefix and a decoded suffix.
        holder.setText(ViewIds.directCountText, StringDecoder._se_v1("").intern() + item.displayDirectCount() + StringDecoder._se_v1("").intern());
        holder.setText(ViewIds.statusText, item.displayStatusName());
    }
}
