/*
 * Lists the saved accounts with the signed-in one first and lets the user switch to, remove or add
 * an account, or log out of all of them. onResume rebuilds the list from WKConfig each time, so
 * removals and changes from other screens show up. Tapping a row hands its uid to
 * ConversationManager, and the row's action view asks before removing. The left button saves the
 * current account and opens the login screen in a fresh task. The right button logs out and
 * relaunches the app.
 */
package com.chat.uikit.setting;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.WKConfig;
import com.chat.base.entity.WKAccountInfo;
import com.chat.base.utils.DialogUtils;
import com.chat.push.service.KeepAliveForegroundService;
import com.chat.uikit.ConversationManager;
import com.chat.uikit.user.service.UserModel;

import app.ui.adapter.AccountListAdapter;
import app.ui.binding.SplitListBinding;
import click.ClickUtils;

import java.util.ArrayList;
import java.util.List;

import resources.StringRes;
import resources.ViewIds;

public class AccountSwitchActivity extends WKBaseActivity<SplitListBinding> {

    private AccountListAdapter adapter;

    @Override
    protected void setTitle(TextView tvTitle) {
        tvTitle.setTextSize(17);
        tvTitle.setTypeface(null, Typeface.NORMAL);
        tvTitle.setText(StringRes.switch_account);
    }

    @Override
    protected SplitListBinding getViewBinding() {
        return SplitListBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initListener() {
        // Right container logs out of every account; left container adds another account through
        // the login screen.
        ClickUtils.setOnClick(wkVBinding.rightContainer, this::onLogoutClick);
        ClickUtils.setOnClick(wkVBinding.leftContainer, this::openLoginScreen);
    }

    @Override
    protected void initView() {
        adapter = new AccountListAdapter();
        initAdapter(wkVBinding.list, adapter);
        adapter.setOnItemClickListener(this::onAccountClick);
        // Row taps switch accounts; child taps are filtered to the action view in
        // onAccountChildClick.
        adapter.setOnItemChildClickListener(this::onAccountChildClick);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume, so returning from the login screen or another screen shows the
        // current accounts.
        refreshAccounts();
    }

    private void onLogoutClick(View v) {
        String message = getString(StringRes.logout_all_message);

        DialogUtils.getInstance().showConfirm(this, getString(StringRes.logout_all_title), message, true,
                getString(StringRes.cancel), getString(StringRes.sure), 0, 0, which -> {
                    if (which == 1) {
                        // the logout carries the logged-in token: the accounts are cleared once it is answered
                        UserModel.getInstance().logout((code, msg) -> {
                            // Order: clear stored accounts, reset conversations, stop the
                            // keep-alive service, then start the launch intent with a cleared task
                            // so no old screen stays on the back stack.
                            WKConfig.getInstance().clearAllAccounts();
                            ConversationManager.getInstance().reset(0);
                            KeepAliveForegroundService.stop(this);
                            startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName())
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        });
                    }
                });
    }

    private void openLoginScreen(View view) {
        // The current account is saved before the task is cleared, then the login activity is
        // started with a boolean extra set to true.
        WKConfig.getInstance().saveCurrentAccount();

        Intent intent = new Intent();
        intent.setClassName(this, StringDecoder.decode("").intern());
        intent.putExtra(StringDecoder.decode("").intern(), true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void onAccountClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        WKAccountInfo account = (WKAccountInfo) adapter.getItemOrNull(position);
        // Rows without a uid are ignored; tapping the account already in use just closes this
        // screen instead of switching.
        if (account == null || TextUtils.isEmpty(account.uid)) return;
        if (account.uid.equals(WKConfig.getInstance().getUid())) {
            finish();
            return;
        }
        ConversationManager.getInstance().switchAccount(account.uid);
    }

    private void onAccountChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (view.getId() != ViewIds.action_view) return;
        WKAccountInfo account = (WKAccountInfo) adapter.getItemOrNull(position);
        // Only other accounts can be removed: the signed-in account and rows without a uid never
        // reach the dialog.
        if (account == null || TextUtils.isEmpty(account.uid) || account.uid.equals(WKConfig.getInstance().getUid())) return;
        // The dialog names the account by its name, falling back to the uid when the name is
        // empty.
        String name = TextUtils.isEmpty(account.name) ? account.uid : account.name;
        DialogUtils.getInstance().showConfirm(this, getString(StringRes.remove_account_title),
                String.format(getString(StringRes.remove_account_message), name), true,
                getString(StringRes.cancel), getString(StringRes.sure), 0, 0,
                which -> removeAccount(account, which));
    }

    private void removeAccount(WKAccountInfo account, int which) {
        // Only which == 1 removes, the same value the logout dialog treats as confirmation; the
        // list is rebuilt right after.
        if (which == 1) {
            WKConfig.getInstance().removeAccount(account.uid);
            refreshAccounts();
        }
    }

    /**
     * Builds the shown list so the signed-in account comes first. Example: saved [A, B, C] with
     * current B finds B, and the sort gives [B, A, C]. With current X not saved, X is built from
     * the user info and inserted to give [X, A, B, C]. With no current uid the list stays [A, B,
     * C].
     */
    private void refreshAccounts() {
        String currentUid = WKConfig.getInstance().getUid();
        List<WKAccountInfo> savedAccounts = WKConfig.getInstance().getAccounts();
        boolean hasCurrentAccount = false;
        for (WKAccountInfo account : savedAccounts) {
            if (currentUid != null && currentUid.equals(account.uid)) {
                hasCurrentAccount = true;
                break;
            }
        }

        // A new list, so inserting or sorting never changes the list WKConfig returned.
        List<WKAccountInfo> displayAccounts = new ArrayList<>(savedAccounts);
        if (!hasCurrentAccount && !TextUtils.isEmpty(currentUid)) {
            // Missing uid, token and IM token are filled from WKConfig, so the inserted entry has
            // them even if the user info lacks them.
            WKAccountInfo currentAccount = WKAccountInfo.fromUserInfo(WKConfig.getInstance().getUserInfo());
            if (TextUtils.isEmpty(currentAccount.uid)) {
                currentAccount.uid = currentUid;
            }
            if (TextUtils.isEmpty(currentAccount.token)) {
                currentAccount.token = WKConfig.getInstance().getToken();
            }
            if (TextUtils.isEmpty(currentAccount.imToken)) {
                currentAccount.imToken = WKConfig.getInstance().getImToken();
            }
            displayAccounts.add(0, currentAccount);
        } else if (hasCurrentAccount) {
            // The comparator returns 0 for other pairs and List.sort is stable, so the remaining
            // accounts keep their saved order; currentUid is non-null here because a match was
            // found.
            displayAccounts.sort((first, second) -> {
                if (currentUid.equals(first.uid)) return -1;
                if (currentUid.equals(second.uid)) return 1;
                return 0;
            });
        }

        adapter.setKeyword(currentUid);
        adapter.setList(displayAccounts);
    }

}
