// Stand-in for the IM SDK's channel types.
package com.xinbida.wukongim.entity;

public class WKChannelType {
    public static final byte PERSONAL = 1;
    public static final byte GROUP = 2;
    public static final byte CUSTOMER_SERVICE = 3;
}
