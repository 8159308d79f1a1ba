/*
 * Binds each friend row of the contact picker to a display name and to a check box that mirrors
 * the row's check and lock flags; ChooseContactsActivity does the toggling.
 */
package com.chat.uikit.contacts;

import android.text.TextUtils;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.uikit.R;

/** Friend rows of a contact picker: name and check box (locked rows can't be toggled). */
public class ChooseContactsAdapter extends BaseQuickAdapter<FriendUIEntity, BaseViewHolder> {

    public ChooseContactsAdapter() {
        super(R.layout.item_social_choose_contact);
    }

    @Override
    protected void convert(BaseViewHolder holder, FriendUIEntity item) {
        // The name falls back from remark to channel name to channel ID, so a friend with neither
        // a remark nor a name shows the ID.
        String name = TextUtils.isEmpty(item.channel.channelRemark) ? item.channel.channelName : item.channel.channelRemark;
        holder.setText(R.id.social_contact_name, TextUtils.isEmpty(name) ? item.channel.channelID : name);
        CheckBox checkBox = holder.getView(R.id.social_contact_check);
        checkBox.setChecked(item.check);
        // Only the box is disabled here; whether a tap may toggle is decided by isCanCheck in the
        // activity's click listener.
        checkBox.setEnabled(item.isCanCheck);
    }
}
