package com.chat.uikit.label.entity;

import java.util.List;

/** The member uids of a label. */
public class LabelMembers {
    public String label_id;
    public List<String> member_uids;
}
