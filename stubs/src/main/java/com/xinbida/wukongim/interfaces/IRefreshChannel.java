// Stand-in for the IM SDK's listener told when a channel's info changes.
package com.xinbida.wukongim.interfaces;

import com.xinbida.wukongim.entity.WKChannel;

public interface IRefreshChannel {
    void onRefreshChannel(WKChannel channel, boolean isEnd);
}
