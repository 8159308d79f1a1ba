package com.chat.uikit.label.entity;

/** The server's answer to creating a label. */
public class LabelCreateResult {
    public String label_id;
}
