/*
 * Discover entry data: key, title, kind, icon, url and an enabled flag.
 */
package com.chat.uikit.workplace.entity;

public class DiscoverEntry {
    public String key;
    public String title;
    public String kind;
    public String icon;
    public String url;
    public int enabled;
}
