/*
 * Holds the check-in activity settings: on/off flag, name, texts, active window with time zone,
 * entry visibility and grant mode.
 */
package com.chat.uikit.checkin.entity;

public class CheckinConfig {
    public boolean enabled;
    public String activity_name;
    public String description;
    public String start_at;
    public String end_at;
    public String timezone;
    public boolean entry_visible;
    public String grant_mode;
    public String rule_text;
}
