package com.chat.uikit.moments.entity;

/** A like or comment notification on the user's moments. */
public class MomentNotification {
    public String notif_id;
    public String moment_id;
    public String kind;
    public String actor_uid;
    public String actor_name;
    public int is_read;
    public String created_at;
}
