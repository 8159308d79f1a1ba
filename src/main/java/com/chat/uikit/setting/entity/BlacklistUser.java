package com.chat.uikit.setting.entity;

/** A user on the blacklist. */
public class BlacklistUser {
    public String uid;
    public String name;
    public String usename;
}
