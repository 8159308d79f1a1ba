/*
 * Holds the result of one sign-in: date, streak and reward, plus the tier grants, each with its
 * order number.
 */
package com.chat.uikit.checkin.entity;

import java.util.List;

public class CheckinSignResult {
    public String sign_date;
    public int streak_days;
    public long reward_cents;
    public List<Grant> grants;

    public static class Grant {
        public int tier_days;
        public long reward_cents;
        public String order_no;
    }
}
