package com.chat.base.endpoint.entity;

import android.view.ViewGroup;

/** A place in a chat's settings where an endpoint may add its own cell. */
public class ChatSettingCellMenu {
    private final String channelID;
    private final byte channelType;
    private final ViewGroup parentLayout;

    public ChatSettingCellMenu(String channelID, byte channelType, ViewGroup parentLayout) {
        this.channelID = channelID;
        this.channelType = channelType;
        this.parentLayout = parentLayout;
    }

    public String getChannelID() { return channelID; }

    public byte getChannelType() { return channelType; }

    public ViewGroup getParentLayout() { return parentLayout; }
}
