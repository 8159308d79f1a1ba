/*
 * Plain data holder for one live-room chat message, with independent boolean flags for system,
 * manager, host and reward messages.
 */
package com.chat.uikit.live.entity;

/** 直播间消息。 */
public class LiveMessage {
    public long id;
    public String uid;
    public String userName;
    public String content;
    public String createdAt;
    public boolean isSystem;
    public boolean isManager;
    public boolean isHost;
    /** 是否为时长奖励消息。 */
    public boolean isReward;
}
