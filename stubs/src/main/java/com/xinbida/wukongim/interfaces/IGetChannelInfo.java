// Stand-in for the IM SDK's hook the app registers to fetch a channel's info from its server.
package com.xinbida.wukongim.interfaces;

import com.xinbida.wukongim.entity.WKChannel;

public interface IGetChannelInfo {
    WKChannel onGetChannelInfo(String channelID, byte channelType);
}
