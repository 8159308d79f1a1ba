/*
 * Binds account rows in a BaseQuickAdapter list: each row shows a display name, a secondary id
 * line and an avatar, and the row whose uid equals the stored keyword is marked as current with
 * its action view hidden. Taps on the action view are reported through the adapter's child-click
 * handling.
 */
package app.ui.adapter;

import android.text.TextUtils;

import com.chat.base.entity.WKAccountInfo;
import com.chat.base.ui.components.AvatarView;

import resources.DimenRes;
import resources.ViewIds;
import resources.LayoutIds;

/**
 * 用户列表适配器
 */
public class AccountListAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<WKAccountInfo, com.chad.library.adapter.base.viewholder.BaseViewHolder> {
    /**
     * Compared for exact equality with each account uid; null or empty marks no row as current.
     */
    private String keyword;
    
    public AccountListAdapter() {
        super(LayoutIds.item_account);
        addChildClickViewIds(ViewIds.action_view);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.viewholder.BaseViewHolder holder, WKAccountInfo item) {
        bindAccountItem(holder, item);
    }

    protected void bindAccountItem(com.chad.library.adapter.base.viewholder.BaseViewHolder holder, WKAccountInfo accountInfo) {
        boolean isSelf = !TextUtils.isEmpty(keyword) && keyword.equals(accountInfo.uid);
        String displayName = accountInfo.name;
        // The display name falls back to the phone, then to the uid.
        if (TextUtils.isEmpty(displayName)) {
            displayName = accountInfo.phone;
        }
        if (TextUtils.isEmpty(displayName)) {
            displayName = accountInfo.uid;
        }
        holder.setText(ViewIds.name_tv, displayName);

        String uidText = "";
        // The phone goes on the second line only when it is not already the display name;
        // otherwise the uid is shown, so an account without a name shows its phone and then its
        // uid.
        if (!TextUtils.isEmpty(accountInfo.phone) && !accountInfo.phone.equals(displayName)) {
            uidText = accountInfo.phone;
        } else if (!TextUtils.isEmpty(accountInfo.uid)) {
            uidText = accountInfo.uid;
        }
        holder.setText(ViewIds.uid_tv, uidText);

        AvatarView avatarView = holder.getView(ViewIds.avatar_view);
        avatarView.setSizeDimen(DimenRes.avatar_size);
        avatarView.clear();
        avatarView.setChannel(accountInfo.uid, (byte) 1);

        holder.setVisible(ViewIds.current_indicator, isSelf);
        holder.setVisible(ViewIds.action_view, !isSelf);
    }

    /**
     * Rows already on screen keep their marking until they are bound again.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
