/*
 * Recharge order: amount in cents and as yuan text, channel, status, expiry, QR image and
 * test-mode fields.
 */
package com.chat.uikit.wallet.entity;

public class WalletRecharge {
    public String order_no;
    public long amount_cents;
    public String amount_yuan;
    public String channel;
    public String status;
    public long expires_at;
    public boolean is_test;
    public String qr_image;
    public String test_notice;
}
