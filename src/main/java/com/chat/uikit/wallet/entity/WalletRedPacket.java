/*
 * Red packet data: sender, greeting and status, then its totals in cents (total, claimed,
 * refunded), the packet count against the claimed count, the best claimer, and the WalletClaim
 * list.
 */
package com.chat.uikit.wallet.entity;

import java.util.List;

public class WalletRedPacket {
    public String packet_id;
    public String channel_id;
    public String scope;
    public String sender_uid;
    public String sender_name;
    public String greeting;
    public String status;
    public long total_cents;
    public int count;
    public long claimed_cents;
    public int claimed_count;
    public long refunded_cents;
    public String best_claimer_uid;
    public List<WalletClaim> claims;
}
