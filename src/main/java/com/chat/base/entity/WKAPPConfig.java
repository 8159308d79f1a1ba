package com.chat.base.entity;

/**
 * The server's app configuration (common/appconfig).
 */
public class WKAPPConfig {
    public String web_url;
    public int can_modify_api_url;
    public int invite_system_account_join_group_on;
}
