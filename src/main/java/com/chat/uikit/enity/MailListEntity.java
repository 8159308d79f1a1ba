package com.chat.uikit.enity;

/** A phone contact as stored in the contacts table. */
public class MailListEntity {
    public String phone;
    public String zone;
    public String name;
    public String uid;
    public String vercode;
    public int is_friend;
}
