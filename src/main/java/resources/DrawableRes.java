/*
 * Lists drawable resource ids under the exact names of their R.drawable entries. The class holds
 * only constants and has a private constructor, so it is never instantiated. Each value only
 * identifies a resource and needs a Context to become a Drawable.
 */
package resources;

import com.test.demo2.R;

/** Drawable ids (R.drawable) under the names the code reads. */
public final class DrawableRes {
    /**
     * AVATAR_PLACEHOLDER and avatarPlaceholder, like defaultAvatar and default_avatar further
     * down, are four distinct R.drawable entries. Replacing the art of one leaves the other three
     * unchanged.
     */
    public static final int AVATAR_PLACEHOLDER = R.drawable.AVATAR_PLACEHOLDER;
    public static final int avatarPlaceholder = R.drawable.avatarPlaceholder;
    /**
     * Team filter and tab backgrounds come as normal and selected pairs. The enabled and disabled
     * button backgrounds and the active and inactive check-in backgrounds below are paired the
     * same way.
     */
    public static final int bg_team_filter_normal = R.drawable.bg_team_filter_normal;
    public static final int bg_team_filter_selected = R.drawable.bg_team_filter_selected;
    public static final int bg_team_tab_normal = R.drawable.bg_team_tab_normal;
    public static final int bg_team_tab_selected = R.drawable.bg_team_tab_selected;
    public static final int button_disabled_bg = R.drawable.button_disabled_bg;
    public static final int button_enabled_bg = R.drawable.button_enabled_bg;
    public static final int checkin_button_active_bg = R.drawable.checkin_button_active_bg;
    public static final int checkin_button_inactive_bg = R.drawable.checkin_button_inactive_bg;
    public static final int defaultAvatar = R.drawable.defaultAvatar;
    public static final int default_avatar = R.drawable.default_avatar;
    public static final int fileIcon = R.drawable.fileIcon;
    public static final int firstRechargeOptionIcon = R.drawable.firstRechargeOptionIcon;
    public static final int ic_moment_comment = R.drawable.ic_moment_comment;
    public static final int ic_transaction_records = R.drawable.ic_transaction_records;
    /**
     * The withdraw channel icons form a set of default, first, second and third, beside the first,
     * second and third recharge option icons further down. Adding a fourth needs both a new
     * drawable and a new field.
     */
    public static final int ic_withdraw_channel_default = R.drawable.ic_withdraw_channel_default;
    public static final int ic_withdraw_channel_first = R.drawable.ic_withdraw_channel_first;
    public static final int ic_withdraw_channel_second = R.drawable.ic_withdraw_channel_second;
    public static final int ic_withdraw_channel_third = R.drawable.ic_withdraw_channel_third;
    public static final int idleHintBackground = R.drawable.idleHintBackground;
    public static final int manualChannelIcon = R.drawable.manualChannelIcon;
    public static final int moment_popup_bg = R.drawable.moment_popup_bg;
    public static final int optionChecked = R.drawable.optionChecked;
    public static final int optionUnchecked = R.drawable.optionUnchecked;
    public static final int particleBackground = R.drawable.particleBackground;
    public static final int recordingHintBackground = R.drawable.recordingHintBackground;
    public static final int secondRechargeOptionIcon = R.drawable.secondRechargeOptionIcon;
    public static final int thirdRechargeOptionIcon = R.drawable.thirdRechargeOptionIcon;
    public static final int tierNextBackground = R.drawable.tierNextBackground;
    /**
     * The transfer card backgrounds and icons pair a pending state with a final one, and the
     * verified and unverified backgrounds follow the same two-way split.
     */
    public static final int transferCardFinalBg = R.drawable.transferCardFinalBg;
    public static final int transferCardPendingBg = R.drawable.transferCardPendingBg;
    public static final int transferFinalIcon = R.drawable.transferFinalIcon;
    public static final int transferPendingIcon = R.drawable.transferPendingIcon;
    public static final int unverifiedBackground = R.drawable.unverifiedBackground;
    public static final int verifiedBackground = R.drawable.verifiedBackground;

    private DrawableRes() {
    }
}
