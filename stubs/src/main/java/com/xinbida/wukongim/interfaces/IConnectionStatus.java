// Stand-in for the IM SDK's listener of the connection's status (codes in WKConnectStatus).
package com.xinbida.wukongim.interfaces;

public interface IConnectionStatus {
    void onStatus(int code, String reason);
}
