/*
 * Binds blocked users to a text row layout, showing the name and the usename field and always
 * blanking the time line.
 */
package app.ui.adapter;

import android.text.TextUtils;

import com.chat.uikit.setting.entity.BlacklistUser;

import resources.ViewIds;
import resources.LayoutIds;

public class BlacklistAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<BlacklistUser, com.chad.library.adapter.base.viewholder.BaseViewHolder> {

    public BlacklistAdapter() {
        super(LayoutIds.item_text_row);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.viewholder.BaseViewHolder holder, BlacklistUser item) {
        bindBlacklistUser(holder, item);
    }

    protected void bindBlacklistUser(com.chad.library.adapter.base.viewholder.BaseViewHolder holder, BlacklistUser user) {
        // Null or empty fields are written as empty strings, so a reused row keeps no old text.
        holder.setText(ViewIds.name_tv, TextUtils.isEmpty(user.name) ? "" : user.name);
        holder.setText(ViewIds.desc_tv, TextUtils.isEmpty(user.usename) ? "" : user.usename);
        holder.setText(ViewIds.time_tv, "");
    }
}
