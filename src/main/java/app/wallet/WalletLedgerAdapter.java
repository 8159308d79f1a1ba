/*
 * Binds wallet ledger entries into their own row layout. Each row gets a title from biz_type, and
 * a meta line of date-time plus a coin label taken from direction. The amount is prefixed with
 * text also taken from direction. A success or error colour, also chosen from direction, is
 * applied to the amount, and the row ends with a note.
 */
package app.wallet;

import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.StringDecoder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.uikit.wallet.WalletTextUtils;
import com.chat.uikit.wallet.entity.WalletLedgerItem;

import resources.ColorIds;
import resources.LayoutIds;
import resources.ViewIds;

public class WalletLedgerAdapter extends BaseQuickAdapter<WalletLedgerItem, BaseViewHolder> {

    public WalletLedgerAdapter() {
        super(LayoutIds.item_white_label_wallet_ledger);
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletLedgerItem item) {
        convertLedger(helper, item);
    }

    protected void convertLedger(BaseViewHolder helper, WalletLedgerItem item) {
        helper.setText(ViewIds.tvLedgerTitle, WalletTextUtils.normalizeStatus(item.biz_type));
        String coin = WalletTextUtils.normalizeCoin(item.direction);
        String meta = WalletTextUtils.truncateDateTime(item.created_at);
        // The separator and coin are added only when normalizeCoin returns non-empty text, so the
        // meta line never ends with a bare separator.
        if (!coin.isEmpty()) {
            meta = meta + StringDecoder._se_v1("").intern() + coin;
        }
        helper.setText(ViewIds.tvLedgerMeta, meta);
        String amountText = WalletTextUtils.normalizeNetwork(item.direction) + StringDecoder._se_v1("").intern() +
                (item.amount_yuan == null ? WalletTextUtils.formatCents(item.amount_cents) : item.amount_yuan);
        helper.setText(ViewIds.tvLedgerAmount, amountText);
        // The colour depends on whether direction equals one fixed string. A match uses the
        // success colour, and anything else, including null, uses the error colour.
        helper.setTextColor(ViewIds.tvLedgerAmount, ContextCompat.getColor(helper.itemView.getContext(),
                StringDecoder._se_v1("").intern().equals(item.direction)
                        ? ColorIds.white_label_success
                        : ColorIds.white_label_error));
        // A null or blank note falls back to order_no, and a null order_no falls back to empty
        // text.
        helper.setText(ViewIds.tvLedgerNote, item.note == null || item.note.trim().isEmpty()
                ? (item.order_no == null ? "" : item.order_no)
                : item.note);
    }
}
