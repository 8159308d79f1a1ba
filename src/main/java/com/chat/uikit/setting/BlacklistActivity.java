/*
 * Shows the user's blacklist and lets them add or remove users, each after a confirm dialog. The
 * list is fetched from UserModel on every resume and again after a successful add or remove. An
 * empty result shows a message in the title view. Adding runs a SearchModel user search from a
 * text dialog, then asks before sending the found uid to UserModel.
 */
package com.chat.uikit.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.utils.ToastUtil;
import com.chat.uikit.search.SearchUserEntity;
import com.chat.uikit.search.service.SearchModel;
import com.chat.uikit.setting.entity.BlacklistUser;
import com.chat.uikit.user.service.UserModel;

import app.cache.remote.ApiCallback;
import app.ui.adapter.BlacklistAdapter;
import app.ui.binding.TitledListBinding;

import java.util.List;

import resources.StringRes;

public class BlacklistActivity extends WKBaseActivity<TitledListBinding> {
    private BlacklistAdapter adapter;
    @Override
    protected TitledListBinding getViewBinding() {
        return TitledListBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView tvTitle) {
        tvTitle.setText(StringRes.blacklist);
    }

    @Override
    protected String getRightTvText(TextView tvRight) {
        // Label of the right title button; rightLayoutClick below opens the add dialog for it.
        return getString(StringRes.blacklist_add);
    }

    @Override
    protected void initView() {
        adapter=new BlacklistAdapter();
        initAdapter(wkVBinding.list,adapter);

        // Tapping a row asks to remove that user; positions with no item are ignored.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            BlacklistUser item=(BlacklistUser)adapter1.getItemOrNull(position);
            if(item==null) return;
            new AlertDialog.Builder(this).setTitle(item.name).setMessage(String.format(getString(StringRes.blacklist_remove_message),item.name)).setPositiveButton(android.R.string.ok, (dialog, which) -> removeUser(item,dialog,which)).setNegativeButton(android.R.string.cancel,null).show();
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on each resume so the list matches the server after returning to the screen.
        loadBlacklist();
    }

    @Override
    protected void rightLayoutClick() {
        super.rightLayoutClick();
        showSearchDialog();
    }

    private void loadBlacklist(){
        UserModel.getInstance().getBlacklists(new ApiCallback<List<BlacklistUser>>(){
            @Override
            public void onSuccess(List<BlacklistUser> list) {
                adapter.setList(list);
                // A null or empty list shows the empty message in the title view; otherwise the
                // title is hidden.
                if(list==null||list.isEmpty() ){
                    wkVBinding.title.setVisibility(View.VISIBLE);
                    wkVBinding.title.setText(StringRes.blacklist_empty);
                }else{
                    wkVBinding.title.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure the shown list stays as it was and only the message is shown.
                showToast(msg);
            }
        });
    }

    private void showSearchDialog() {
        EditText input = new EditText(this);
        input.setHint(StringRes.blacklist_search_hint);
        new AlertDialog.Builder(this).setTitle(StringRes.blacklist_add).setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> searchUser(input, dialog, which))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    private void searchUser(EditText input, DialogInterface dialog, int which) {
        String keyword = input.getText().toString().trim();
        // An empty or blank keyword ends here, with no search and no message.
        if (TextUtils.isEmpty(keyword)) return;
        SearchModel.getInstance().searchUser(keyword, (code, msg, data) -> onSearchUserResult(code, msg, data));
    }

    private void onSearchUserResult(int code, String msg, SearchUserEntity data) {
        // Only a 200 result with exist == 1 and user data leads to the add dialog; any other code,
        // including a request failure, shows the user-not-found toast.
        if (code == 200 && data != null && data.exist == 1 && data.data != null) {
            new AlertDialog.Builder(this).setTitle(data.data.name)
                    .setMessage(String.format(getString(StringRes.blacklist_add_message), data.data.name))
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> addUser(data, dialog, which))
                    .setNegativeButton(android.R.string.cancel, null).show();
        } else {
            showToast(getString(StringRes.user_not_found));
        }
    }

    private void addUser(SearchUserEntity data, DialogInterface dialog, int which) {
        // Sends only the found user's uid to the blacklist.
        UserModel.getInstance().addBlacklist(data.data.uid, (code, msg) -> onAddResult(code, msg));
    }

    private void onAddResult(int code, String msg) {
        // Reload after success so the new entry appears; on failure the list is kept and the
        // server message shown.
        if (code == 200) {
            ToastUtil.getInstance().showInfo(getString(StringRes.blacklist_added));
            loadBlacklist();
        } else {
            showToast(msg);
        }
    }

    private void removeUser(BlacklistUser item, DialogInterface dialog, int which) {
        // Removal is by uid; the list reloads on a 200 result.
        UserModel.getInstance().removeBlacklist(item.uid, (code, msg) -> onRemoveResult(code, msg));
    }

    private void onRemoveResult(int code, String msg) {
        if (code == 200) {
            ToastUtil.getInstance().showInfo(getString(StringRes.blacklist_removed));
            loadBlacklist();
        } else {
            showToast(msg);
        }
    }
}
