/*
 * Claim outcome: amount in cents and as yuan text, plus a best-luck flag.
 */
package com.chat.uikit.wallet.entity;

public class WalletClaimResult {
    public long amount_cents;
    public String amount_yuan;
    public boolean is_best_luck;
}
