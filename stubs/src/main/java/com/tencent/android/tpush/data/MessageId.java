// Stand-in for the push SDK's MessageId (not served): only the members its pieces call.
package com.tencent.android.tpush.data;

public class MessageId {
    public long id;

    public Object accessId;

    public Object host;

    public Object port;

    public Object pact;

    public Object apn;

    public Object isp;

    public Object serviceHost;

    public Object receivedTime;

    public Object pkgName;

    public Object busiMsgId;

    public Object timestamp;

    public Object msgType;

    public Object multiPkg;

    public Object date;

    public Object channelId;

    public Object groupId;

    public Object statTag;
}
