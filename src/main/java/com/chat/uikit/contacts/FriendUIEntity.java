package com.chat.uikit.contacts;

import com.xinbida.wukongim.entity.WKChannel;

/** A friend row of the contact pickers: the channel, its pinyin key and its check state. */
public class FriendUIEntity {
    public WKChannel channel;
    public String pying = "";
    public boolean check;
    public boolean isCanCheck = true;
    public boolean isSetDelete;
    // 0: a chosen friend, 1: the trailing search entry of the chosen list
    public int itemType;

    public FriendUIEntity(WKChannel channel) {
        this.channel = channel;
    }
}
