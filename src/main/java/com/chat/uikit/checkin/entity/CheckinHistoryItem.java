/*
 * Holds one past check-in: its date, the reward in cents and the streak length.
 */
package com.chat.uikit.checkin.entity;

public class CheckinHistoryItem {
    public String date;
    public long reward_cents;
    public int streak_days;
}
