/*
 * Describes one team member and turns paired or raw fields into display values. Each string getter
 * tries the first field of a pair, then the second, and returns an empty string instead of null.
 * Level and status labels come from decoded constants, and a text status takes priority over
 * status_int.
 */
package com.chat.uikit.teaminvite.entity;

import apkmanager.stringen.v1.StringDecoder;

/**
 * 团队成员
 */
public class TeamMember {

    public String uid;
    public String nickname;
    public String name;
    public String phone;
    public String mobile;
    public int level;
    public String level_name;
    public int status_int;
    public String status;
    public String invite_code;
    public long team_count;
    public long direct_children;
    public long direct_count;
    public long total_count;
    public String invited_at;
    public String invite_time;
    public String registered_at;
    public String created_at;

    /**
     * Falls back to uid, so a member with no names shows the uid.
     */
    public String displayNickname() {
        if (nickname != null && !nickname.isEmpty()) {
            return nickname;
        }
        if (name != null && !name.isEmpty()) {
            return name;
        }
        return uid == null ? "" : uid;
    }

    public String displayPhone() {
        if (phone != null && !phone.isEmpty()) {
            return phone;
        }
        return mobile == null ? "" : mobile;
    }

    public String displayLevelName() {
        if (level_name != null && !level_name.isEmpty()) {
            return level_name;
        }
        // Levels 1 to 3 have fixed labels; a higher level gets a label built around its number, so
        // level 5 gives prefix, 5, suffix; a level of 0 or below gives an empty string.
        switch (level) {
            case 1:
                return StringDecoder._se_v1("").intern();
            case 2:
                return StringDecoder._se_v1("").intern();
            case 3:
                return StringDecoder._se_v1("").intern();
            default:
                if (level > 0) {
                    return StringDecoder._se_v1("").intern() + level
                            + StringDecoder._se_v1("").intern();
                }
                return "";
        }
    }

    public String displayInvitedAt() {
        if (invited_at != null && !invited_at.isEmpty()) {
            return invited_at;
        }
        return invite_time == null ? "" : invite_time;
    }

    public String displayRegisteredAt() {
        if (registered_at != null && !registered_at.isEmpty()) {
            return registered_at;
        }
        return created_at == null ? "" : created_at;
    }

    /**
     * Zero means unset, so a direct_count of 0 with direct_children of 4 gives 4.
     */
    public long displayDirectCount() {
        return direct_count != 0 ? direct_count : direct_children;
    }

    /**
     * A non-empty status decides alone: after trimming and lower-casing, it must match one of four
     * decoded constants. status_int is used only when status is null or empty, and then any
     * non-zero value means active.
     */
    public boolean isActive() {
        if (status != null && !status.isEmpty()) {
            String s = status.trim().toLowerCase();
            return StringDecoder._se_v1("").intern().equals(s)
                    || StringDecoder._se_v1("").intern().equals(s)
                    || StringDecoder._se_v1("").intern().equals(s)
                    || StringDecoder._se_v1("").intern().equals(s);
        }
        return status_int != 0;
    }

    /**
     * Both labels are decoded constants, chosen by isActive.
     */
    public String displayStatusName() {
        return isActive()
                ? StringDecoder._se_v1("").intern()
                : StringDecoder._se_v1("").intern();
    }
}
