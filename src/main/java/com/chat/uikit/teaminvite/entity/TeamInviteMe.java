/*
 * Holds the current user's invite-code profile in two field sets. The newer set is uid,
 * invite_code, level and the nested stats and superior; the older set is user_uid, grade, the flat
 * counts and the superior_* strings. Each display and stat method reads the newer value first and
 * falls back to the older one, treating null and empty alike. String getters return an empty
 * string rather than null when both values are missing. fromLegacyAgent builds an instance from
 * two JSON objects, so the same accessors serve either source.
 */
package com.chat.uikit.teaminvite.entity;

import apkmanager.stringen.v1.StringDecoder;

import com.alibaba.fastjson2.JSONObject;

/**
 * 我的邀请码信息，可与旧版代理数据合并展示。
 */
public class TeamInviteMe {

    /**
     * Newer-format fields; most have an older counterpart further down that the display methods
     * fall back to.
     */
    public String uid;
    public String nickname;
    public String code;
    public String invite_code;
    public String code_status;
    /**
     * Set to 1 by fromLegacyAgent whenever an invite object is given.
     */
    public int code_status_int;
    public String invite_url;
    public String share_url;
    public String identity;
    public String role;
    public String role_name;
    public int level;
    public String level_name;
    public int agent_status;

    /**
     * When non-null, stats wins over the flat count fields in every stat method, even if all its
     * values are zero.
     */
    public Stats stats;
    /**
     * Checked before superior_uid and superior_name; a non-null superior with an empty uid or
     * nickname still falls through to those.
     */
    public Superior superior;

    /**
     * Older-format fields, filled by fromLegacyAgent mainly from the agent object.
     */
    public String user_uid;
    public int grade;
    public String agent_type;
    public String name;
    public long direct_count;
    public long total_count;
    public String superior_agent_uid;
    public String superior_uid;
    public String superior_name;
    public String superior_nickname;
    public long l2_count;
    public long l3_count;
    public long month_count;
    public long today_count;

    public static class Stats {
        public long direct;
        public long l2;
        public long l3;
        public long month;
        public long today;
        public long total;
    }

    public static class Superior {
        public String uid;
        public String nickname;
    }

    public String displayUid() {
        if (uid != null && !uid.isEmpty()) {
            return uid;
        }
        return user_uid == null ? "" : user_uid;
    }

    public String displayNickname() {
        if (nickname != null && !nickname.isEmpty()) {
            return nickname;
        }
        return name == null ? "" : name;
    }

    public String displayInviteCode() {
        if (invite_code != null && !invite_code.isEmpty()) {
            return invite_code;
        }
        return code == null ? "" : code;
    }

    public String displayInviteUrl() {
        if (invite_url != null && !invite_url.isEmpty()) {
            return invite_url;
        }
        return share_url == null ? "" : share_url;
    }

    /**
     * Zero means unset, so a level of 0 with a grade of 2 yields 2; no other range check is made.
     */
    public int displayLevel() {
        if (level != 0) {
            return level;
        }
        return grade;
    }

    public String displayLevelName() {
        // v is a decoded constant that the name fields may hold; a field equal to it is skipped
        // just like an empty one.
        String v = StringDecoder._se_v1("").intern();
        // Priority is level_name, then role_name, then role; the first that is non-empty and
        // differs from v is returned unchanged.
        if (level_name != null && !level_name.isEmpty() && !v.equals(level_name)) {
            return level_name;
        }
        if (role_name != null && !role_name.isEmpty() && !v.equals(role_name)) {
            return role_name;
        }
        if (role != null && !role.isEmpty() && !v.equals(role)) {
            return role;
        }
        // identity is never shown itself; it only selects a level label, and it must be non-empty
        // and differ from both another decoded constant and v.
        if (identity != null && !identity.isEmpty()
                && !StringDecoder._se_v1("").intern().equals(identity)
                && !v.equals(identity)) {
            // Levels 3 and 4 share one label, and any other level, including 0 from displayLevel,
            // gets the default label.
            switch (displayLevel()) {
                case 1:
                    return StringDecoder._se_v1("").intern();
                case 2:
                    return StringDecoder._se_v1("").intern();
                case 3:
                case 4:
                    return StringDecoder._se_v1("").intern();
                default:
                    return StringDecoder._se_v1("").intern();
            }
        }
        // Reached when no name field qualifies and identity does not select a label.
        return StringDecoder._se_v1("").intern();
    }

    /**
     * Three sources in order: the nested superior, then superior_uid, then superior_agent_uid,
     * which fromLegacyAgent fills from the agent object.
     */
    public String displaySuperiorUid() {
        if (superior != null && superior.uid != null && !superior.uid.isEmpty()) {
            return superior.uid;
        }
        if (superior_uid != null && !superior_uid.isEmpty()) {
            return superior_uid;
        }
        return superior_agent_uid == null ? "" : superior_agent_uid;
    }

    public String displaySuperiorNickname() {
        if (superior != null && superior.nickname != null && !superior.nickname.isEmpty()) {
            return superior.nickname;
        }
        if (superior_nickname != null && !superior_nickname.isEmpty()) {
            return superior_nickname;
        }
        return superior_name == null ? "" : superior_name;
    }

    /**
     * A missing status counts as enabled; otherwise the trimmed, lower-cased status must equal one
     * of four decoded constants, so surrounding spaces or upper case do not matter.
     */
    public boolean isCodeEnabled() {
        return code_status == null || code_status.isEmpty()
                || StringDecoder._se_v1("").intern().equals(code_status.trim().toLowerCase())
                || StringDecoder._se_v1("").intern().equals(code_status.trim().toLowerCase())
                || StringDecoder._se_v1("").intern().equals(code_status.trim().toLowerCase())
                || StringDecoder._se_v1("").intern().equals(code_status.trim().toLowerCase());
    }

    /**
     * Chooses the whole source at once: a non-null stats is used even when its total is zero, and
     * total_count is then never consulted or added.
     */
    public long statTotal() {
        if (stats != null) {
            return stats.total;
        }
        return total_count;
    }

    public long statDirect() {
        if (stats != null) {
            return stats.direct;
        }
        return direct_count;
    }

    public long statL2() {
        if (stats != null) {
            return stats.l2;
        }
        return l2_count;
    }

    public long statL3() {
        if (stats != null) {
            return stats.l3;
        }
        return l3_count;
    }

    public long statMonth() {
        if (stats != null) {
            return stats.month;
        }
        return month_count;
    }

    public long statToday() {
        if (stats != null) {
            return stats.today;
        }
        return today_count;
    }

    /**
     * Either argument may be null, leaving its fields at defaults of null strings and zero
     * numbers; with both null every getter shows an empty string or zero.
     */
    public static TeamInviteMe fromLegacyAgent(JSONObject agent, JSONObject invite) {
        TeamInviteMe m = new TeamInviteMe();
        // fastjson2's getIntValue and getLongValue give 0 for a missing key, and getString gives
        // null.
        if (agent != null) {
            m.user_uid = agent.getString(StringDecoder._se_v1("").intern());
            m.name = agent.getString(StringDecoder._se_v1("").intern());
            m.grade = agent.getIntValue(StringDecoder._se_v1("").intern());
            m.superior_agent_uid = agent.getString(StringDecoder._se_v1("").intern());
            m.direct_count = agent.getLongValue(StringDecoder._se_v1("").intern());
            m.total_count = agent.getLongValue(StringDecoder._se_v1("").intern());
        }
        if (invite != null) {
            // The invite object supplies the uid only when the agent object gave none or an empty
            // one.
            if (m.user_uid == null || m.user_uid.isEmpty()) {
                m.user_uid = invite.getString(StringDecoder._se_v1("").intern());
            }
            // These are newer-format fields, so the invite's superior, level and code take
            // priority over the agent's values in displaySuperiorUid, displayLevel and
            // displayInviteCode.
            m.superior_uid = invite.getString(StringDecoder._se_v1("").intern());
            m.level = invite.getIntValue(StringDecoder._se_v1("").intern());
            m.invite_code = invite.getString(StringDecoder._se_v1("").intern());
            m.code_status_int = 1;
        }
        return m;
    }
}
