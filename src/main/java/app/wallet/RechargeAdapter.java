/*
 * Binds wallet recharge orders into the same order row layout used by the manual recharge and
 * withdraw adapters. BaseQuickAdapter calls convert for each item, which delegates to
 * convertRecharge.
 */
package app.wallet;

import apkmanager.stringen.v1.StringDecoder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.uikit.wallet.WalletTextUtils;
import com.chat.uikit.wallet.entity.WalletRecharge;

import resources.LayoutIds;
import resources.ViewIds;

public class RechargeAdapter extends BaseQuickAdapter<WalletRecharge, BaseViewHolder> {

    public RechargeAdapter() {
        super(LayoutIds.item_white_label_wallet_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletRecharge item) {
        convertRecharge(helper, item);
    }

    protected void convertRecharge(BaseViewHolder helper, WalletRecharge item) {
        String channel = WalletTextUtils.normalizeType(item.channel);
        // Test orders get a fixed suffix after the channel label. Other orders show the channel
        // label alone.
        if (item.is_test) channel = channel + StringDecoder._se_v1("").intern();
        helper.setText(ViewIds.tvOrderType, channel);
        helper.setText(ViewIds.tvOrderInfo, WalletTextUtils.normalizeCategory(item.status) + StringDecoder._se_v1("").intern() + item.order_no);
        // The amount follows the same rule as the other order adapters: a non-null amount_yuan is
        // used over the formatted amount_cents.
        helper.setText(ViewIds.tvOrderAmount, StringDecoder._se_v1("").intern() +
                (item.amount_yuan == null ? WalletTextUtils.formatCents(item.amount_cents) : item.amount_yuan));
        helper.setText(ViewIds.tvOrderTime, WalletTextUtils.formatTimestamp(item.expires_at));
    }
}
