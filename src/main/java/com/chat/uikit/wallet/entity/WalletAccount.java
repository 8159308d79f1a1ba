/*
 * Wallet account data: balance and frozen amounts in cents and as yuan text, income total and
 * status fields.
 */
package com.chat.uikit.wallet.entity;

public class WalletAccount {
    public long balance_cents;
    public String balance_yuan;
    public long frozen_cents;
    public String frozen_yuan;
    public long total_income_cents;
    public boolean has_tx_password;
    public String realname_status;
}
