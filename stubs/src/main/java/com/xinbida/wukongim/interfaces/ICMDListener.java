// Stand-in for the IM SDK's command listener.
package com.xinbida.wukongim.interfaces;

import com.xinbida.wukongim.entity.WKCMD;

public interface ICMDListener {
    void onMsg(WKCMD cmd);
}
