/*
 * Binds withdrawal orders into the shared wallet order row layout. Each row shows channel type
 * with account mask, status with order number, and an amount. The time field is set to empty text
 * on every bind.
 */
package app.wallet;

import apkmanager.stringen.v1.StringDecoder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.uikit.wallet.WalletTextUtils;
import com.chat.uikit.wallet.entity.WalletWithdraw;

import resources.LayoutIds;
import resources.ViewIds;

public class WithdrawAdapter extends BaseQuickAdapter<WalletWithdraw, BaseViewHolder> {

    public WithdrawAdapter() {
        super(LayoutIds.item_white_label_wallet_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletWithdraw item) {
        convertWithdraw(helper, item);
    }

    protected void convertWithdraw(BaseViewHolder helper, WalletWithdraw item) {
        String separator = StringDecoder._se_v1("").intern();
        // A null account_mask becomes empty text, so the line ends with the separator.
        helper.setText(ViewIds.tvOrderType, WalletTextUtils.normalizeType(item.channel_type) + separator + (item.account_mask == null ? "" : item.account_mask));
        helper.setText(ViewIds.tvOrderInfo, WalletTextUtils.normalizeCategory(item.status) + separator + item.order_no);
        // A non-null amount_yuan is used. Otherwise amount_cents is formatted.
        helper.setText(ViewIds.tvOrderAmount, StringDecoder._se_v1("").intern() +
                (item.amount_yuan == null ? WalletTextUtils.formatCents(item.amount_cents) : item.amount_yuan));
        // Rows are recycled, so setting empty text here clears any time left over from a row bound
        // earlier.
        helper.setText(ViewIds.tvOrderTime, "");
    }
}
