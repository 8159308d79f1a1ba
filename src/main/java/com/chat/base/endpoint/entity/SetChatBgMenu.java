package com.chat.base.endpoint.entity;

import android.view.View;
import android.widget.ImageView;

/** Asks for a channel's chat background to be shown on a chat screen's background view. */
public class SetChatBgMenu {
    private final String channelID;
    private final ImageView backGroundIV;
    private final View blurView;

    public SetChatBgMenu(String channelID, ImageView backGroundIV, View blurView) {
        this.channelID = channelID;
        this.backGroundIV = backGroundIV;
        this.blurView = blurView;
    }

    public String getChannelID() {
        return channelID;
    }

    public ImageView getBackGroundIV() {
        return backGroundIV;
    }

    public View getBlurView() {
        return blurView;
    }
}
