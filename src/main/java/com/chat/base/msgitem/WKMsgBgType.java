package com.chat.base.msgitem;

/** Bubble shape of a row by its place in a run of messages from the same sender. */
public enum WKMsgBgType {
    single, top, center, bottom
}
