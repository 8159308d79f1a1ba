// Stand-in for the IM SDK's per-message settings.
package com.xinbida.wukongim.entity;

public class WKMsgSetting {
    public int receipt;
    public int signal;
}
