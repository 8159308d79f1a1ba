// Stand-in for the IM SDK's send options of a message.
package com.xinbida.wukongim.entity;

public class WKSendOptions {
    public int flame;
    public int flameSecond;
    public String robotID;
    public String topicID;
    public WKMsgSetting setting = new WKMsgSetting();
}
