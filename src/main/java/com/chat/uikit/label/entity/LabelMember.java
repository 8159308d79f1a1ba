package com.chat.uikit.label.entity;

/** A label member as shown in the label detail list. */
public class LabelMember {
    public String uid;
    public String name;

    public LabelMember(String uid, String name) {
        this.uid = uid;
        this.name = name;
    }
}
