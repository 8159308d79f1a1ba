/*
 * Lists the user's withdraw accounts, reloading them from WalletRepository on every onResume and
 * dropping any account whose channel_type equals one fixed string. In pick mode, which is read
 * from the launch intent in initView, tapping an account returns its id, channel and a joined
 * label as RESULT_OK and closes the screen. Otherwise a tap first passes RealNameGuard and then
 * opens WithdrawAccountEditActivity filled with that account, while the add button opens the same
 * screen empty. The second button asks for a password, calls alignWithdrawName and then reruns
 * onResume. The accounts field is shared between the load callback and updateRealNameHint, which
 * shows that button only after two further async checks pass.
 */
package com.chat.uikit.wallet;

import android.content.Intent;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.realname.entity.RealNameStatus;
import com.chat.uikit.wallet.entity.WalletAccount;
import com.chat.uikit.wallet.entity.WalletWithdrawAccount;

import app.cache.remote.ApiCallback;
import app.realname.RealNameModel;
import app.ui.binding.RecordListBinding;
import app.wallet.WithdrawAccountAdapter;
import app.wallet2.WalletRepository;

import java.util.ArrayList;
import java.util.List;

import resources.StringRes;

/**
 * 提现账户管理页。
 * <p>
 * 展示提现账户（过滤掉一种渠道类型），点击后进入编辑页修改已有账户或添加新账户。
 * pickMode 下点击账户会返回选中的账户信息并关闭页面。
 */
public class WithdrawAccountActivity extends WKBaseActivity<RecordListBinding> {
    /**
     * Set in initView; the load callback in onResume and every click handler use it.
     */
    private WithdrawAccountAdapter adapter;
    // true 时点击账户返回选中结果
    private boolean pickMode;
    // 传给列表的当前选中项
    private String selectedChannel;
    /**
     * Filtered result of the last successful load; it stays null until a load succeeds, and
     * updateRealNameHint treats null the same as an empty list.
     */
    private List<WalletWithdrawAccount> accounts;

    @Override
    protected RecordListBinding getViewBinding() {
        return RecordListBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView textView) {
        textView.setText(StringRes.withdraw_account_title);
    }

    @Override
    protected void initView() {
        // Both extras are optional: pickMode defaults to false and selectedChannel is null when
        // the caller did not set it.
        pickMode = getIntent().getBooleanExtra(StringDecoder._se_v1("").intern(), false);
        selectedChannel = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        adapter = new WithdrawAccountAdapter();
        // The selection is handed to the adapter before any data arrives, so the first setList
        // already renders it.
        adapter.setSelection(pickMode, selectedChannel);
        adapter.setOnItemClickListener(this::onAccountClick);
        initAdapter(wkVBinding.recyclerView, adapter);
        // 添加按钮需先通过实名校验
        wkVBinding.addButton.setOnClickListener(this::onAddClick);
        wkVBinding.alignNameButton.setOnClickListener(this::onDeleteClick);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from the edit screen shows fresh data; a failed
        // load only shows a toast and keeps the previous list on screen.
        WalletRepository.instance().listWithdrawAccounts(new ApiCallback<List<WalletWithdrawAccount>>() {
            @Override
            public void onSuccess(List<WalletWithdrawAccount> data) {
                // A new list is built each time, and a null response yields an empty list, which
                // makes the empty view visible.
                accounts = new ArrayList<>();
                if (data != null) {
                    for (WalletWithdrawAccount account : data) {
                        // Calling equals on the constant means an account with a null channel_type
                        // is kept rather than throwing.
                        if (!StringDecoder._se_v1("").intern().equals(account.channel_type)) {
                            accounts.add(account);
                        }
                    }
                }
                adapter.setList(accounts);
                wkVBinding.emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                // Runs after every successful load so the align button follows the current account
                // list.
                updateRealNameHint();
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * 点击账户：pickMode 下返回选中的账户，否则实名校验通过后进入编辑页。
     */
    private void onAccountClick(BaseQuickAdapter adapter, View v, int position) {
        // this.adapter is the field; the parameter of the same name shadows it.
        WalletWithdrawAccount account = this.adapter.getItem(position);
        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        if (pickMode) {
            // 选中当前账户并返回
            Intent data = new Intent();
            data.putExtra(StringDecoder._se_v1("").intern(), account.account_id);
            data.putExtra(StringDecoder._se_v1("").intern(), account.channel_type);
            // The label joins the normalized type, holder name and masked number with one
            // separator, and a null part becomes an empty string, so with holder_name null it
            // reads type, separator, separator, mask.
            String separator = StringDecoder._se_v1("").intern();
            data.putExtra(StringDecoder._se_v1("").intern(), WalletTextUtils.normalizeType(account.channel_type) + separator
                    + (account.holder_name == null ? "" : account.holder_name) + separator
                    + (account.account_mask == null ? "" : account.account_mask));
            // The result is set before finish so the caller receives it.
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        // 实名校验通过才进编辑页。
        RealNameGuard.runIfRealNameVerified(this, () -> startEditAccount(account));
    }

    /** 实名校验通过后真正打开编辑页。 */
    private void startEditAccount(WalletWithdrawAccount account) {
        // 非 pickMode 进入编辑页
        Intent intent = new Intent(this, WithdrawAccountEditActivity.class);
        // 传入账户信息给编辑页
        intent.putExtra(StringDecoder._se_v1("").intern(), account.account_id);
        intent.putExtra(StringDecoder._se_v1("").intern(), account.channel_type);
        intent.putExtra(StringDecoder._se_v1("").intern(), account.holder_name);
        // 传递银行名称
        intent.putExtra(StringDecoder._se_v1("").intern(), account.bank_name);
        // 传递银行全名
        intent.putExtra(StringDecoder._se_v1("").intern(), account.bank_full_name);
        // 是否默认提现方式
        intent.putExtra(StringDecoder._se_v1("").intern(), account.is_default);
        // When the edit screen finishes, this activity resumes and onResume reloads the list.
        startActivity(intent);
    }

    /** 点添加：实名校验通过后进入新增页。 */
    private void onAddClick(View v) {
        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        RealNameGuard.runIfRealNameVerified(this, this::openAddAccount);
    }

    /** 实名校验通过后真正开新增页。 */
    private void openAddAccount() {
        // The intent carries no extras, so the edit screen reads a null account id and opens in
        // add mode.
        startActivity(new Intent(this, WithdrawAccountEditActivity.class));
    }

    /** 点户名对齐按钮：弹密码框，输入后提交。 */
    private void onDeleteClick(View v) {
        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        confirmDelete();
    }

    /** 输密码后提交，成功后 onResume 刷新列表。 */
    private void deleteAccount(String password) {
        // The password entered in the dialog is sent to alignWithdrawName; nothing is unbound
        // here.
        WalletRepository.instance().alignWithdrawName(password, new ApiCallback<com.alibaba.fastjson2.JSONObject>() {
            @Override
            public void onSuccess(com.alibaba.fastjson2.JSONObject data) {
                showToast(getString(StringRes.align_name_success));
                // Calling onResume directly reruns the list load, which in turn re-evaluates the
                // align button.
                onResume();
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }
        });
    }

    /** 弹密码框，输入后提交。 */
    private void confirmDelete() {
        // The callback receives the typed password and passes it to deleteAccount.
        PasswordDialog.show(this, getString(StringRes.password_dialog_title), this::deleteAccount);
    }

    /** 已实名、实名审核通过、户名未对齐且有账户时才显示户名对齐按钮。 */
    private void updateRealNameHint() {
        // 进来先隐藏
        wkVBinding.alignNameButton.setVisibility(View.GONE);
        // 没账户不显示
        if (accounts == null || accounts.isEmpty()) return;
        // Two nested requests: the wallet account must pass isRealNameVerified, then the real-name
        // status must be approved and not yet aligned; any failure or empty response leaves the
        // button hidden.
        WalletRepository.instance().getAccount(new ApiCallback<WalletAccount>() {
            @Override
            public void onSuccess(WalletAccount account) {
                if (!RealNameGuard.isRealNameVerified(account)) return;
                // 已实名再查实名状态决定按钮显隐
                RealNameModel.getInstance().fetchStatus(new ApiCallback<RealNameStatus>() {
                    @Override public void onSuccess(RealNameStatus status) {
                        // accounts is checked again because a newer load may have emptied it while
                        // these requests were pending.
                        if (status != null && status.isApproved() && !status.withdraw_name_aligned && accounts != null && !accounts.isEmpty()) {
                            wkVBinding.alignNameButton.setVisibility(View.VISIBLE);
                        }
                    }
                    @Override public void onFail(int code, String msg) {}
                });
            }
            @Override public void onFail(int code, String msg) {}
        });
    }
}
