package com.chat.base.endpoint.entity;

import android.app.Activity;

import java.util.List;

/**
 * Asks the chat module to open a conversation (optionally at a message, in a new task, with members preselected).
 */
public class ChatViewMenu {
    public Activity activity;
    public String channelID;
    public byte channelType;
    public long tipMsgOrderSeq;
    public boolean isNewTask;
    public List<String> preselectedUids;

    public ChatViewMenu(Activity activity, String channelID, byte channelType, long tipMsgOrderSeq, boolean isNewTask) {
        this(activity, channelID, channelType, tipMsgOrderSeq, isNewTask, null);
    }

    public ChatViewMenu(Activity activity, String channelID, byte channelType, long tipMsgOrderSeq, boolean isNewTask, List<String> preselectedUids) {
        this.activity = activity;
        this.channelID = channelID;
        this.channelType = channelType;
        this.tipMsgOrderSeq = tipMsgOrderSeq;
        this.isNewTask = isNewTask;
        this.preselectedUids = preselectedUids;
    }
}
