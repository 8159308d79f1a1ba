package com.chat.base.msgitem;

/** Who a chat row belongs to: sent by the user, received, or a system/tip row. */
public enum WKChatIteMsgFromType {
    SEND, RECEIVED, SYSTEM
}
