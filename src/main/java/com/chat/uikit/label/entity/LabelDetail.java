package com.chat.uikit.label.entity;

import java.util.List;

/** A label with its members' uids. */
public class LabelDetail {
    public String label_id;
    public String name;
    public List<String> member_uids;
}
