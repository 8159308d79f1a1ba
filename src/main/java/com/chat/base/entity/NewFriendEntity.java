package com.chat.base.entity;

/** A friend request received from another user. */
public class NewFriendEntity {
    public String apply_uid;
    public String apply_name;
    public String token;
    public String remark;
    public int status;
    public String created_at;
}
