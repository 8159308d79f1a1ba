package com.chat.base.entity;

/**
 * The logged-in user's notification settings (1 = on).
 */
public class UserInfoSetting {
    public int new_msg_notice = 1;
    public int msg_show_detail = 1;
}
