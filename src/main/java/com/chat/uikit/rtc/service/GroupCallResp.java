/*
 * Response of a group call: room, call and channel ids, a member limit, and lists of members,
 * invited and failed uids.
 */
package com.chat.uikit.rtc.service;

import java.util.List;

public class GroupCallResp {
    public String room;
    public String call_id;
    public String channel_id;
    public Integer max_number;
    public List<String> members;
    public List<String> invited;
    public List<String> failed;
}
