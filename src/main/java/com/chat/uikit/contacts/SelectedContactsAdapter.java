/*
 * Shows the friends already chosen in a picker, followed by one search item, and reports typing
 * and deletions to the owning screen through OnSelectedListener. Chosen friends show just a name.
 * The search item shows an EditText whose text watcher and key listener are attached once and then
 * kept across rebinding. The key listener removes the list entry itself before telling the
 * listener, so both the adapter and the owner drop the friend.
 */
package com.chat.uikit.contacts;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.uikit.R;

/**
 * The chosen friends of a contact picker in one row; the trailing item (itemType 1) is a search box:
 * typing filters the friends, delete on an empty box drops the last chosen friend.
 */
public class SelectedContactsAdapter extends BaseQuickAdapter<FriendUIEntity, BaseViewHolder> {
    private final OnSelectedListener listener;

    public interface OnSelectedListener {
        void searchUser(String keyword);

        void removeUser(String uid);
    }

    public SelectedContactsAdapter(OnSelectedListener listener) {
        super(R.layout.item_social_selected_contact);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, FriendUIEntity item) {
        EditText search = holder.getView(R.id.social_selected_search);
        // itemType 1 marks the search item; any other value is drawn as a chosen friend.
        boolean isSearch = item.itemType == 1;
        search.setVisibility(isSearch ? View.VISIBLE : View.GONE);
        holder.setGone(R.id.social_selected_name, isSearch);
        if (!isSearch) {
            String name = TextUtils.isEmpty(item.channel.channelRemark) ? item.channel.channelName : item.channel.channelRemark;
            holder.setText(R.id.social_selected_name, name);
            return;
        }
        // The tag marks an EditText that is already wired; without this check each rebind would
        // add another watcher, and each keystroke would search several times.
        if (search.getTag() != null) return;
        search.setTag(item);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after every change, including clearing the box, which reports an empty
                // keyword.
                listener.searchUser(s.toString());
            }
        });
        search.setOnKeyListener((v, keyCode, event) -> {
            // The last chosen friend sits just before the search item. With three friends plus the
            // search item, size 4 gives index 2; with only the search item the index is -1 and
            // nothing is removed.
            int last = getData().size() - 2;
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                    && search.getText().length() == 0 && last >= 0) {
                String uid = getData().get(last).channel.channelID;
                removeAt(last);
                listener.removeUser(uid);
                return true;
            }
            return false;
        });
    }
}
