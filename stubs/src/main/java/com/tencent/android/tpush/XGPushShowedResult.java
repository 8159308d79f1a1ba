// Stand-in for the push SDK's notification-shown result (not served).
package com.tencent.android.tpush;

public class XGPushShowedResult {
    long msgId;
    String customContent;

    public long getMsgId() { return msgId; }

    public String getCustomContent() { return customContent; }
}
