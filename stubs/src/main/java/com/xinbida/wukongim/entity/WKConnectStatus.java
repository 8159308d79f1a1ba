// Stand-in for the IM SDK's connection status codes.
package com.xinbida.wukongim.entity;

public class WKConnectStatus {
    public static final int fail = 0;
    public static final int success = 1;
    public static final int kicked = 2;
    public static final int noNetwork = 3;
    public static final int connecting = 4;
}
