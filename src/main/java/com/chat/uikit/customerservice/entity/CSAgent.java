package com.chat.uikit.customerservice.entity;

/** A registered customer-service agent. */
public class CSAgent {
    public String uid;
    public String name;
}
