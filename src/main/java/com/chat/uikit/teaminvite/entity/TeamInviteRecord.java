/*
 * Holds one invite record and resolves display values from paired fields, preferring the first
 * field of each pair and returning an empty string rather than null when both are missing. The
 * status text drives both isRelationOk and displayStatusName, and displayStatusName consults
 * isRelationOk only when status is empty.
 */
package com.chat.uikit.teaminvite.entity;

import apkmanager.stringen.v1.StringDecoder;

/**
 * 邀请记录
 */
public class TeamInviteRecord {

    public String uid;
    public String user_uid;
    public int realname_verified;
    public String nickname;
    public String name;
    public String invite_code;
    public String code;
    public String status;
    public boolean relation_ok;
    public int relation_established;
    public String registered_at;
    public String created_at;

    public String displayUid() {
        if (uid != null && !uid.isEmpty()) {
            return uid;
        }
        return user_uid == null ? "" : user_uid;
    }

    /**
     * The last resort is displayUid, so a record with no names shows its uid, or an empty string
     * if that is missing too.
     */
    public String displayNickname() {
        if (nickname != null && !nickname.isEmpty()) {
            return nickname;
        }
        if (name != null && !name.isEmpty()) {
            return name;
        }
        return displayUid();
    }

    public String displayInviteCode() {
        if (invite_code != null && !invite_code.isEmpty()) {
            return invite_code;
        }
        return code == null ? "" : code;
    }

    public String displayRegisteredAt() {
        if (registered_at != null && !registered_at.isEmpty()) {
            return registered_at;
        }
        return created_at == null ? "" : created_at;
    }

    /**
     * Only exactly 1 counts as verified; 0, 2 or any other value gives false.
     */
    public boolean isRealnameVerified() {
        return realname_verified == 1;
    }

    /**
     * A null or empty status is treated as an established relation; otherwise the relation is ok
     * unless the status matches one of two decoded constants, ignoring case.
     */
    public boolean isRelationOk() {
        if (status == null || status.isEmpty()) {
            return true;
        }
        return !StringDecoder._se_v1("").intern().equalsIgnoreCase(status)
                && !StringDecoder._se_v1("").intern().equalsIgnoreCase(status);
    }

    /**
     * Two status values map to one label and a third maps to another; any other non-empty status
     * is shown as it is.
     */
    public String displayStatusName() {
        if (status != null && !status.isEmpty()) {
            if (StringDecoder._se_v1("").intern().equalsIgnoreCase(status)
                    || StringDecoder._se_v1("").intern().equalsIgnoreCase(status)) {
                return StringDecoder._se_v1("").intern();
            }
            if (StringDecoder._se_v1("").intern().equalsIgnoreCase(status)) {
                return StringDecoder._se_v1("").intern();
            }
            return status;
        }
        // Here status is null or empty, so isRelationOk returns true and the first label is
        // returned.
        return isRelationOk()
                ? StringDecoder._se_v1("").intern()
                : StringDecoder._se_v1("").intern();
    }
}
