package com.chat.base.endpoint.entity;

import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

/** Asks for the chat-background row of a channel's settings screen to be added to its parent view. */
public class ChatBgItemMenu {
    private final AppCompatActivity activity;
    private final ViewGroup parentView;
    private final String channelID;

    public ChatBgItemMenu(AppCompatActivity activity, ViewGroup parentView, String channelID) {
        this.activity = activity;
        this.parentView = parentView;
        this.channelID = channelID;
    }

    public AppCompatActivity getActivity() {
        return activity;
    }

    public ViewGroup getParentView() {
        return parentView;
    }

    public String getChannelID() {
        return channelID;
    }
}
