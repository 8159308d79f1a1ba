// Stand-in for the IM SDK's robot (bot account) record.
package com.xinbida.wukongim.entity;

public class WKRobot {
    public String robotID;
    public String username;
    public String placeholder;
    public int inlineOn;
    public int status;
    public long version;
    public String createdAT;
    public String updatedAT;
}
