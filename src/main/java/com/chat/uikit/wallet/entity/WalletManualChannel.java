/*
 * Manual payment channel data: id, type, display name and masked account.
 */
package com.chat.uikit.wallet.entity;

public class WalletManualChannel {
    public String channel_id;
    public String channel_type;
    public String display_name;
    public String account_mask;
}
