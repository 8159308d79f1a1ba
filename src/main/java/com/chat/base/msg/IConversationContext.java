package com.chat.base.msg;

import android.app.Activity;
import android.view.View;

import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKMsg;

/** What the chat rows may ask of the open chat screen. */
public interface IConversationContext {
    Activity getActivity();

    WKChannel getChannel();

    void hideSoftKeyboard();

    void showMsgMenu(WKMsg msg, View anchor);
}
