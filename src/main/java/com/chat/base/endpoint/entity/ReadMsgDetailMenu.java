package com.chat.base.endpoint.entity;

import com.chat.base.msg.IConversationContext;

/** Asks for the read detail screen of one message. */
public class ReadMsgDetailMenu {
    public String messageID;
    public IConversationContext iConversationContext;

    public ReadMsgDetailMenu(String messageID, IConversationContext iConversationContext) {
        this.messageID = messageID;
        this.iConversationContext = iConversationContext;
    }
}
