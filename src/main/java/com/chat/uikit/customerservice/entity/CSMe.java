package com.chat.uikit.customerservice.entity;

/** The current user's customer-service role. */
public class CSMe {
    public String uid;
    public boolean is_agent;
}
