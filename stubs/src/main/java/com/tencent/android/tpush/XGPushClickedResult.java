// Stand-in for the push SDK's notification-clicked result (not served).
package com.tencent.android.tpush;

public class XGPushClickedResult {
    long msgId;
    long actionType;
    String customContent;

    public long getMsgId() { return msgId; }

    public long getActionType() { return actionType; }

    public String getCustomContent() { return customContent; }
}
