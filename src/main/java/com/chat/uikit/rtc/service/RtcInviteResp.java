/*
 * Holds an invite response: a call id and an integer status.
 */
package com.chat.uikit.rtc.service;

import com.alibaba.fastjson2.annotation.JSONField;

public class RtcInviteResp {
    /**
     * fastjson2 fills this from the JSON key call_id, so the Java name can differ from the wire
     * name.
     */
    @JSONField(name = "call_id")
    public String callId;
    public int status;
}
