// Stand-in for the push SDK's PushMessage2 (not served): only the members its pieces call.
package com.tencent.android.tpush.service.protocol;

public class PushMessage2 {
    public String pkgName;

    public long id;

    public String content;

    public String extras;

    public String date;

    public long type;

    public long accessId;

    public String host;

    public long timestamp;

    public long flag;

    public long sendTime;

    public int validSeconds;

    public int pushFlag;

    public int reportFlag;

    public String reportUrl;

    public long revokeId;

    public int serviceFlag;

    public String extraInfo;

    public String payload;

    public String statInfo;

    public long seq;
}
