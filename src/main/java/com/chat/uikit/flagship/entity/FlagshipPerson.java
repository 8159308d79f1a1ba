package com.chat.uikit.flagship.entity;

/** A member in a message's read detail. */
public class FlagshipPerson {
    public String uid;
    public String nickname;
    public String read_at;
}
