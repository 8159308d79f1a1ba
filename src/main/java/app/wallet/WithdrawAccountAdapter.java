/*
 * Binds saved withdrawal accounts into rows showing a channel icon, a title, a bank-and-mask line,
 * a default badge and an optional selected mark. setSelection stores whether the mark is shown and
 * which account id is selected. It does not refresh rows itself, so the adapter must be notified
 * afterwards for visible rows to change.
 */
package app.wallet;

import android.view.View;

import apkmanager.stringen.v1.StringDecoder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.uikit.wallet.WalletTextUtils;
import com.chat.uikit.wallet.entity.WalletWithdrawAccount;

import resources.DrawableIds;
import resources.LayoutIds;
import resources.ViewIds;

public class WithdrawAccountAdapter extends BaseQuickAdapter<WalletWithdrawAccount, BaseViewHolder> {

    private boolean selectable;
    private String selectedAccountId;

    public WithdrawAccountAdapter() {
        super(LayoutIds.item_white_label_withdraw_account);
    }

    public void setSelection(boolean selectable, String selectedAccountId) {
        this.selectable = selectable;
        this.selectedAccountId = selectedAccountId;
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletWithdrawAccount item) {
        convertAccount(helper, item);
    }

    protected void convertAccount(BaseViewHolder helper, WalletWithdrawAccount item) {
        helper.setImageResource(ViewIds.imgAccountType, iconForChannel(item.channel_type));
        String separator = StringDecoder._se_v1("").intern();
        helper.setText(ViewIds.tvAccountTitle, WalletTextUtils.normalizeType(item.channel_type) + separator + (item.holder_name == null ? "" : item.holder_name));
        // A null mask becomes empty text. A non-empty bank name is placed in front of it with the
        // separator, giving bank name, separator, mask.
        String maskWithBank = item.account_mask == null ? "" : item.account_mask;
        if (item.bank_name != null && !item.bank_name.isEmpty()) {
            maskWithBank = item.bank_name + separator + maskWithBank;
        }
        // Status 0 appends a fixed suffix to this line, and other statuses append nothing.
        if (item.status == 0) maskWithBank += StringDecoder._se_v1("").intern();
        helper.setText(ViewIds.tvAccountMask, maskWithBank);
        helper.getView(ViewIds.tvDefaultBadge).setVisibility(item.is_default ? View.VISIBLE : View.GONE);
        // The mark shows only when selection is enabled and the stored id is non-null and equal to
        // this account's id. Calling equals on the non-null stored id means a null account_id
        // cannot throw here.
        helper.getView(ViewIds.tvAccountSelected).setVisibility(selectable
                && selectedAccountId != null
                && selectedAccountId.equals(item.account_id) ? View.VISIBLE : View.GONE);
    }

    /**
     * Compares the channel type with two fixed strings in turn. The first match picks the bank or
     * crypto icon, and anything else, including null, gets the card icon.
     */
    private static int iconForChannel(String channelType) {
        if (StringDecoder._se_v1("").intern().equals(channelType)) {
            return DrawableIds.icon_white_label_wallet_bank;
        }
        if (StringDecoder._se_v1("").intern().equals(channelType)) {
            return DrawableIds.icon_white_label_wallet_crypto;
        }
        return DrawableIds.icon_white_label_wallet_card;
    }
}
