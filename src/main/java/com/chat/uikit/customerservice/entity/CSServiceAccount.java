package com.chat.uikit.customerservice.entity;

/** The customer-service account users chat with. */
public class CSServiceAccount {
    public boolean exists;
    public String uid;
    public String name;
}
