// Stand-in for the IM SDK's socket connection; its state is the connection manager's.
package com.xinbida.wukongim.message;

import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKConnectStatus;

public class WKConnection {
    private static final WKConnection INSTANCE = new WKConnection();
    private long lastMsgTime;
    public volatile boolean isReConnecting;

    public static WKConnection getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the manager's status here; the SDK checks its socket.
     */
    public boolean connectionIsNull() {
        return WKIM.getInstance().getConnectionManager().getStatus() != WKConnectStatus.success;
    }

    public void reconnection() {
        lastMsgTime = System.currentTimeMillis();
        WKIM.getInstance().getConnectionManager().connection();
    }
}
