package com.chat.uikit.customerservice.entity;

/** A customer-service session between a visitor and an agent. */
public class CSSession {
    public String session_id;
    public String visitor_uid;
    public String visitor_name;
    public String agent_uid;
    public String agent_name;
    public String status;
    public String created_at;
}
