package com.chat.uikit.label.entity;

/** How many uids were added to a label and how many were already in it. */
public class AddMembersResult {
    public int added;
    public int skipped;
}
