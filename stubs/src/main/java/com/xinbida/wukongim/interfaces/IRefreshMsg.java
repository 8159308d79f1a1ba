// Stand-in for the IM SDK's listener told when a stored message changes (e.g. its send status).
package com.xinbida.wukongim.interfaces;

import com.xinbida.wukongim.entity.WKMsg;

public interface IRefreshMsg {
    void onRefresh(WKMsg msg, boolean isEnd);
}
