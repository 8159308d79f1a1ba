package com.chat.uikit.enity;

/** A device the account is logged in on, as the server describes it. */
public class Device {
    public String device_name;
    public String device_model;
    public String last_login;
}
