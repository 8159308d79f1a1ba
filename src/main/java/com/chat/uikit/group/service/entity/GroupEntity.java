package com.chat.uikit.group.service.entity;

/** A group as the server returns it after creating it. */
public class GroupEntity {
    public String group_no;
    public String name;
    public String avatar;
}
