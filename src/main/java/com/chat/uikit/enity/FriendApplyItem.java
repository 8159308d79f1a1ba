/*
 * Plain public-field record for one request entry: ids, token, target user, remark, status and
 * creation time.
 */
package com.chat.uikit.enity;

public class FriendApplyItem {
    public long id;
    public String token;
    public String uid;
    public String to_uid;
    public String to_name;
    public String remark;
    public int status;
    public String created_at;
}
