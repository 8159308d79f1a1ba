/*
 * One row of the ledger that TransactionRecordActivity lists, with amount in cents and as yuan
 * text.
 */
package com.chat.uikit.wallet.entity;

public class WalletLedgerItem {
    public String order_no;
    public String biz_type;
    public String direction;
    public long amount_cents;
    public String amount_yuan;
    public String note;
    public String created_at;
}
