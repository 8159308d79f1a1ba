// Stand-in for the IM SDK's entry point: the logged-in uid and token and the managers of the local store.
package com.xinbida.wukongim;

import android.content.Context;

import com.xinbida.wukongim.manager.CMDManager;
import com.xinbida.wukongim.manager.ChannelManager;
import com.xinbida.wukongim.manager.ChannelMembersManager;
import com.xinbida.wukongim.manager.ConnectionManager;
import com.xinbida.wukongim.manager.ConversationManager;
import com.xinbida.wukongim.manager.MsgManager;
import com.xinbida.wukongim.manager.RobotManager;

public class WKIM {
    private static final WKIM INSTANCE = new WKIM();
    public final MsgManager msgManager = new MsgManager();
    public final ChannelManager channelManager = new ChannelManager();
    public final ChannelMembersManager channelMembersManager = new ChannelMembersManager();
    public final ConversationManager conversationManager = new ConversationManager();
    public final ConnectionManager connectionManager = new ConnectionManager();
    public final CMDManager cmdManager = new CMDManager();
    public final RobotManager robotManager = new RobotManager();
    private String uid;
    private String token;

    public static WKIM getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String uid, String token) {
        if (context != null) WKIMApplication.getInstance().setContext(context.getApplicationContext());
        setLoginInfo(uid, token);
    }

    public void setLoginInfo(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public MsgManager getMsgManager() {
        return msgManager;
    }

    public ChannelManager getChannelManager() {
        return channelManager;
    }

    public ChannelMembersManager getChannelMembersManager() {
        return channelMembersManager;
    }

    public ConversationManager getConversationManager() {
        return conversationManager;
    }

    public ConnectionManager getConnectionManager() {
        return connectionManager;
    }

    public CMDManager getCMDManager() {
        return cmdManager;
    }

    public RobotManager getRobotManager() {
        return robotManager;
    }
}
