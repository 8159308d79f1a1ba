package com.chat.base.msgitem;

import com.xinbida.wukongim.entity.WKMsg;

/** One row of the chat list: the message and its neighbours (for the bubble shape). */
public class WKUIChatMsgItemEntity {
    public WKMsg wkMsg;
    public WKMsg previousMsg;
    public WKMsg nextMsg;

    public WKUIChatMsgItemEntity(WKMsg wkMsg) {
        this.wkMsg = wkMsg;
    }
}
