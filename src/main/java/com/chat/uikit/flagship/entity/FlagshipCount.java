package com.chat.uikit.flagship.entity;

/** A message's like or read count. */
public class FlagshipCount {
    public String message_id;
    public long count;
}
