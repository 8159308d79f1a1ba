/*
 * Workplace banner data: number, title, cover, jump type and route.
 */
package com.chat.uikit.workplace.entity;

public class WorkplaceBanner {
    public String banner_no;
    public String title;
    public String cover;
    public int jump_type;
    public String route;
}
