/*
 * Workplace app data: id, name, icon, description, status, jump type with web and app routes, and
 * an added flag.
 */
package com.chat.uikit.workplace.entity;

public class WorkplaceApp {
    public String app_id;
    public String name;
    public String icon;
    public String description;
    public int status;
    public int jump_type;
    public String web_route;
    public String app_route;
    public int is_added;
}
