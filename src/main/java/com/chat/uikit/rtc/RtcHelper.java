/*
 * Sets up calling at startup. register gives RtcSignalManager and GroupCallManager the context
 * from ConversationManager, then binds four EndpointManager methods under StringDecoder keys. Two
 * return fixed values, true and 9; the other two start a one-to-one or group call from the passed
 * menu object.
 */
package com.chat.uikit.rtc;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.endpoint.EndpointManager;
import com.chat.uikit.ConversationManager;

/**
 * 注册音视频通话管理器及相关 endpoint 方法。
 */
public class RtcHelper {

    /**
     * Private constructor, since only the static register is used.
     */
    private RtcHelper() {
    }

    public static void register() {
        RtcSignalManager.getInstance().register(ConversationManager.getInstance().getContext());
        GroupCallManager.getInstance().register(ConversationManager.getInstance().getContext());

        EndpointManager.getInstance().setMethod(StringDecoder._se_v1("").intern(), object -> true);
        EndpointManager.getInstance().setMethod(StringDecoder._se_v1("").intern(), object -> {
            RtcSignalManager.getInstance().startCallFromMenu(object);
            return null;
        });

        EndpointManager.getInstance().setMethod(StringDecoder._se_v1("").intern(), object -> 9);
        EndpointManager.getInstance().setMethod(StringDecoder._se_v1("").intern(), object -> GroupCallManager.getInstance().startGroupCallFromMenu(object));
    }
}
