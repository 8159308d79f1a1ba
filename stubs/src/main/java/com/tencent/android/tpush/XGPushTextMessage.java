// Stand-in for the push SDK's pass-through message (not served).
package com.tencent.android.tpush;

public class XGPushTextMessage {
    long msgId;
    String title;
    String content;
    String customContent;
    int pushChannel;

    public long getMsgId() { return msgId; }

    public String getTitle() { return title; }

    public String getContent() { return content; }

    public String getCustomContent() { return customContent; }

    public int getPushChannel() { return pushChannel; }
}
