package com.chat.uikit.label.entity;

/** A contact label of the user. */
public class Label {
    public String label_id;
    public String name;
    public int member_count;
}
