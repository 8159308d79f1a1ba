/*
 * Form that creates or edits a withdraw account; a non-null account id extra switches it to edit
 * mode, fills the fields from the other extras and shows the delete button. The checked radio
 * button decides the account type and whether the number and phone fields show. Saving passes
 * RealNameGuard, then field checks, then a password dialog, then an update or a bind on
 * WalletRepository. Delete asks for a password and unbinds. Each success shows a toast and
 * finishes the screen.
 */
package com.chat.uikit.wallet;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.wallet.entity.WalletAccount;
import com.chat.uikit.wallet.entity.WalletWithdrawAccount;

import app.cache.remote.ApiCallback;
import app.ui.binding.FormBinding2;
import app.wallet2.WalletRepository;

import resources.StringRes;
import resources.ViewIds;

/**
 * 提现账户编辑/添加页；有 accountId 时为编辑模式。
 */
public class WithdrawAccountEditActivity extends WKBaseActivity<FormBinding2> {
    private boolean editMode;
    /**
     * Null in add mode; deleteAccount and the update call both send it.
     */
    private String accountId;

    @Override
    protected FormBinding2 getViewBinding() {
        return FormBinding2.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView textView) {
        // 标题随模式切换
        textView.setText(editMode ? StringRes.edit_withdraw_account : StringRes.add_withdraw_account);
    }

    @Override
    protected void initView() {
        // 从 Intent 取账户数据，有 accountId 视为编辑模式
        accountId = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        // Only null means add mode; an empty id string still counts as edit.
        editMode = accountId != null;
        if (editMode) {
            // A null or unmatched channelType checks the secondary radio.
            String channelType = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
            // 根据 channelType 勾选账户类型单选框
            if (StringDecoder._se_v1("").intern().equals(channelType)) {
                wkVBinding.primaryTypeRadio.setChecked(true);
            } else {
                wkVBinding.secondaryTypeRadio.setChecked(true);
            }
            // 回填已有账户信息
            wkVBinding.accountAliasInput.setText(getIntent().getStringExtra(StringDecoder._se_v1("").intern()));
            wkVBinding.bankNameInput.setText(getIntent().getStringExtra(StringDecoder._se_v1("").intern()));
            wkVBinding.accountNumberInput.setText(getIntent().getStringExtra(StringDecoder._se_v1("").intern()));
            wkVBinding.phoneNumberInput.setText(getIntent().getStringExtra(StringDecoder._se_v1("").intern()));
            // A missing flag leaves the default switch off.
            wkVBinding.defaultSwitch.setChecked(getIntent().getBooleanExtra(StringDecoder._se_v1("").intern(), false));
            wkVBinding.deleteButton.setVisibility(View.VISIBLE);
        } else {
            wkVBinding.deleteButton.setVisibility(View.GONE);
        }
        wkVBinding.accountTypeGroup.setOnCheckedChangeListener(this::onAccountTypeChanged);
        // Called directly because the radio may have been checked above before the listener was
        // attached, so the listener alone would miss that state.
        updateFieldVisibility();
        // 按实名状态调整户名输入框
        applyEditRestrictions();
        wkVBinding.saveButton.setOnClickListener(this::onSaveClick);
        wkVBinding.deleteButton.setOnClickListener(this::onDeleteClick);
    }

    /** 已实名时：编辑模式锁定户名输入框，新增模式给户名输入框加提示。 */
    private void applyEditRestrictions() {
        // Async; if the lookup fails or the user is not verified, the alias field stays editable
        // with its default hint.
        WalletRepository.instance().getAccount(new ApiCallback<WalletAccount>() {
            @Override public void onSuccess(WalletAccount account) {
                if (!RealNameGuard.isRealNameVerified(account)) return;
                // 编辑模式不可修改户名
                if (editMode) {
                    wkVBinding.accountAliasInput.setEnabled(false);
                    return;
                }
                // 新增模式只设提示文字
                wkVBinding.accountAliasInput.setHint(StringRes.account_alias_hint);
            }
            @Override public void onFail(int code, String msg) {}
        });
    }

    private void onAccountTypeChanged(RadioGroup group, int id) {
        updateFieldVisibility();
    }

    private void onSaveClick(View v) {
        onSubmitClick();
    }

    private void onDeleteClick(View v) {
        PasswordDialog.show(this, getString(StringRes.password_dialog_title), this::deleteAccount);
    }

    private void deleteAccount(String password) {
        // accountId is non-null here because the delete button is only visible in edit mode.
        WalletRepository.instance().unbindWithdrawAccount(accountId, password, new ApiCallback<com.alibaba.fastjson2.JSONObject>() {
            @Override
            public void onSuccess(com.alibaba.fastjson2.JSONObject data) {
                showToast(getString(StringRes.withdraw_account_deleted));
                finish();
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * One callback serves both update and bind; data.existing chooses between the already-exists
     * and saved messages, and the screen finishes in either case.
     */
    private void submitAccount(String accountAlias, String accountNumber, String phoneNumber, String bankName, boolean isDefault, String password) {
        ApiCallback<WalletWithdrawAccount> callback = new ApiCallback<WalletWithdrawAccount>() {
            @Override
            public void onSuccess(WalletWithdrawAccount data) {
                showToast(data.existing ? getString(StringRes.withdraw_account_exists) : getString(StringRes.withdraw_account_saved));
                finish();
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }
        };
        if (editMode) {
            WalletRepository.instance().updateWithdrawAccount(accountId, accountAlias, accountNumber, phoneNumber, bankName, isDefault, password, callback);
        } else {
            WalletRepository.instance().bindWithdrawAccount(getAccountType(), accountAlias, accountNumber, phoneNumber, bankName, isDefault, password, callback);
        }
    }

    private void onSubmitClick() {
        // The real-name check comes first, so field checks and the password prompt only run for
        // verified users.
        RealNameGuard.runIfRealNameVerified(this, this::validateAndSubmit);
    }

    private void validateAndSubmit() {
        // Each value is trimmed, so whitespace-only input counts as empty.
        String accountAlias = wkVBinding.accountAliasInput.getText().toString().trim();
        String bankName = wkVBinding.bankNameInput.getText().toString().trim();
        String accountNumber = wkVBinding.accountNumberInput.getText().toString().trim();
        String phoneNumber = wkVBinding.phoneNumberInput.getText().toString().trim();
        if (accountAlias.isEmpty() || bankName.isEmpty()) {
            showToast(getString(StringRes.fill_required_fields));
            return;
        }
        // 该类型还必须填写另外两项
        if (StringDecoder._se_v1("").intern().equals(getAccountType()) && (accountNumber.isEmpty() || phoneNumber.isEmpty())) {
            showToast(getString(StringRes.fill_required_fields));
            return;
        }
        boolean isDefault = wkVBinding.defaultSwitch.isChecked();
        // Field values are captured before the dialog opens, so edits made while it is showing are
        // not submitted.
        PasswordDialog.show(this, getString(StringRes.password_dialog_title), password -> submitAccount(accountAlias, accountNumber, phoneNumber, bankName, isDefault, password));
    }

    private String getAccountType() {
        // Only the rb_with_details id maps to the first constant; any other id, including -1 when
        // nothing is checked, maps to the second.
        return wkVBinding.accountTypeGroup.getCheckedRadioButtonId() == ViewIds.rb_with_details
                ? StringDecoder._se_v1("").intern()
                : StringDecoder._se_v1("").intern();
    }

    /** 选中 rb_with_details 类型时显示额外字段，否则隐藏。 */
    private void updateFieldVisibility() {
        // Same rule as getAccountType: with no radio checked, the extra fields stay hidden.
        int visibility = wkVBinding.accountTypeGroup.getCheckedRadioButtonId() == ViewIds.rb_with_details ? View.VISIBLE : View.GONE;
        wkVBinding.accountNumberInput.setVisibility(visibility);
        wkVBinding.accountNumberLabel.setVisibility(visibility);
        wkVBinding.phoneNumberInput.setVisibility(visibility);
        wkVBinding.phoneNumberLabel.setVisibility(visibility);
    }
}
