/*
 * Holds one withdrawal record in public, mutable fields. The amount appears both as a long in
 * cents and as a yuan string, and nothing here keeps the two in step.
 */
package com.chat.uikit.wallet.entity;

public class WalletWithdraw {
    public String order_no;
    public long amount_cents;
    public String amount_yuan;
    public String status;
    public long created_at;
    public String payout_type;
    public String account_id;
    public String manual_channel_id;
    public String manual_channel_name;
    public String bank_name;
    public String review_reason;
    public String holder_name;
    public String account_mask;
    public String channel_type;
    public String fail_reason;
}
