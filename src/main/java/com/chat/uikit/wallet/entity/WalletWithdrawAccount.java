/*
 * Withdrawal account data: channel, holder, masked account, bank names, status, and default and
 * existing flags.
 */
package com.chat.uikit.wallet.entity;

public class WalletWithdrawAccount {
    public String account_id;
    public String channel_type;
    public String holder_name;
    public String account_mask;
    public String bank_name;
    public String bank_full_name;
    public int status;
    public boolean is_default;
    public boolean existing;
}
