/*
 * Manual recharge order: amount in cents and as yuan text, channel and payee details, QR image,
 * status with a reject reason, and expiry.
 */
package com.chat.uikit.wallet.entity;

public class WalletManualRecharge {
    public String order_no;
    public long amount_cents;
    public String amount_yuan;
    public String channel_type;
    public String display_name;
    public String account_mask;
    public String payee_name;
    public String qr_image;
    public String status;
    public String reject_reason;
    public long expires_at;
}
