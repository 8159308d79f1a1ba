/*
 * Holds the reply to an invite-everyone request: overall counts, lists of identifiers grouped by
 * outcome, and failed entries that pair each uid with a reason.
 */
package com.chat.uikit.group.service.entity;

import java.util.List;

/**
 * 群加好友"邀请全部"接口返回。
 */
public class InviteAllResult {
    public int total;
    public int invited;
    public int added;
    public List<String> invite_nos;
    public List<String> already_in_group;
    public List<String> not_friend;
    public List<String> blacklisted;
    public List<String> destroyed;
    public List<String> over_limit;
    public List<InviteFailedItem> failed;

    public static class InviteFailedItem {
        public String uid;
        public String reason;
    }
}
