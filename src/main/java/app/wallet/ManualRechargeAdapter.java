/*
 * Binds manual recharge orders into the shared wallet order row layout. BaseQuickAdapter calls
 * convert for each item, and each row shows display name with channel type, status with order
 * number, an amount and the expiry time.
 */
package app.wallet;

import apkmanager.stringen.v1.StringDecoder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.uikit.wallet.WalletTextUtils;
import com.chat.uikit.wallet.entity.WalletManualRecharge;

import resources.LayoutIds;
import resources.ViewIds;

public class ManualRechargeAdapter extends BaseQuickAdapter<WalletManualRecharge, BaseViewHolder> {

    public ManualRechargeAdapter() {
        super(LayoutIds.item_white_label_wallet_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletManualRecharge item) {
        convertRecharge(helper, item);
    }

    protected void convertRecharge(BaseViewHolder helper, WalletManualRecharge item) {
        String separator = StringDecoder._se_v1("").intern();
        // A null display_name becomes empty text, so the line starts with the separator instead of
        // showing null.
        helper.setText(ViewIds.tvOrderType, (item.display_name == null ? "" : item.display_name) + separator + WalletTextUtils.normalizeType(item.channel_type));
        helper.setText(ViewIds.tvOrderInfo, WalletTextUtils.normalizeCategory(item.status) + separator + item.order_no);
        // A non-null amount_yuan is shown as given. amount_cents is formatted only when
        // amount_yuan is null.
        helper.setText(ViewIds.tvOrderAmount, StringDecoder._se_v1("").intern() +
                (item.amount_yuan == null ? WalletTextUtils.formatCents(item.amount_cents) : item.amount_yuan));
        helper.setText(ViewIds.tvOrderTime, WalletTextUtils.formatTimestamp(item.expires_at));
    }
}
