/*
 * One claim in a red packet's claims list: claimer, amount in cents and claim time.
 */
package com.chat.uikit.wallet.entity;

public class WalletClaim {
    public String claimer_uid;
    public String claimer_name;
    public long amount_cents;
    public long claimed_at;
}
