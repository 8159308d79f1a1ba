/*
 * Tears down the logged-in state after speech recognition reports an expired authorization: it
 * resets the app context holder, clears stored config info, forcibly disconnects the IM
 * connection, clears sessions, then notifies an endpoint with 0.
 */
package com.chat.uikit.asr

import android.text.TextUtils

import apkmanager.stringen.v1.StringDecoder

import com.chat.base.config.WKConfig
import com.chat.base.endpoint.EndpointManager
import com.chat.base.utils.SessionUtils
import com.xinbida.wukongim.WKIM

import core.AppContextHolder

object AsrAuthExpiredHandler {

    fun handle() {
        // Does nothing at all when no token is stored.
        if (TextUtils.isEmpty(WKConfig.getInstance().token)) return
        AppContextHolder.getInstance().reset()
        WKConfig.getInstance().clearInfo()
        WKIM.getInstance().connectionManager.disconnect(true)
        SessionUtils.getInstance().clear()
        EndpointManager.getInstance().invoke(StringDecoder._se_v1(""), 0)
    }
}
