/*
 * Drives the withdrawal form. onResume loads the balance and, while no payout account is chosen,
 * picks one automatically; the account selector can replace that choice. Submitting passes through
 * RealNameGuard, then checks the account, the amount, the 5000-cent minimum, the balance and
 * whether a transaction password exists. Only then is the password asked for and createWithdraw
 * called. walletAccount and withdrawAccount are shared by every step and stay null until their
 * loads return. The submitting flag, together with the disabled button, blocks a second request
 * until the server answers.
 */
package com.chat.uikit.wallet;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.StringDecoder;

import app.cache.remote.ApiCallback;
import binding.WithdrawBinding;
import app.wallet2.WalletRepository;

import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.wallet.entity.WalletAccount;
import com.chat.uikit.wallet.entity.WalletWithdraw;
import com.chat.uikit.wallet.entity.WalletWithdrawAccount;

import java.util.List;

import resources.ColorRes;
import resources.DrawableRes;
import resources.StringRes;

public class WithdrawActivity extends WKBaseActivity<WithdrawBinding> {
    /**
     * Set by onResume's account load and null before it. While null, the preview skips its balance
     * check and validation treats the transaction password as unset.
     */
    private WalletAccount walletAccount;
    /**
     * Payout account to submit, set either by the automatic pick in onResume or by the selector
     * result.
     */
    private WalletWithdrawAccount withdrawAccount;
    /**
     * True from the start of a request until either callback runs, so repeated submit taps are
     * ignored.
     */
    private boolean submitting;

    @Override
    protected WithdrawBinding getViewBinding() {
        return WithdrawBinding.inflate(getLayoutInflater());
    }

    @Override
    protected String getRightBtnText(Button rightButton) {
        // Clearing the tint and setting colour 0, which is fully transparent, leaves the title
        // button as plain coloured text.
        rightButton.setBackgroundTintList(null);
        rightButton.setBackgroundColor(0);
        rightButton.setTextColor(ContextCompat.getColor(this, ColorRes.title_button_text));
        return getString(StringRes.withdraw_records);
    }

    @Override
    protected void rightButtonClick() {
        startActivity(new Intent(this, WithdrawRecordActivity.class));
    }

    @Override
    protected void initView() {
        WindowInsetsHelper.applyBottomInsets(this, wkVBinding.bottomLayout);
        wkVBinding.layoutSelectAccount.setOnClickListener(v -> openAccountSelector(v));
        wkVBinding.tvWithdrawAll.setOnClickListener(v -> fillMaxAmount(v));
        wkVBinding.etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit recomputes the preview and the over-balance warning.
                refreshAmountPreview();
            }
        });
        wkVBinding.tvManageAccounts.setOnClickListener(v -> openAccountManager(v));
        wkVBinding.btnSubmit.setOnClickListener(v -> onSubmitClicked(v));
        // Called once so the preview is filled before any input or balance arrives.
        refreshAmountPreview();
    }

    private void openAccountSelector(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        Intent intent = new Intent(this, WithdrawAccountActivity.class);
        // A true flag, plus the current account id when one is known, go to the account screen;
        // its answer returns through onActivityResult under request code 3001.
        intent.putExtra(StringDecoder._se_v1("").intern(), true);
        WalletWithdrawAccount currentAccount = withdrawAccount;
        if (currentAccount != null && currentAccount.account_id != null) {
            intent.putExtra(StringDecoder._se_v1("").intern(), currentAccount.account_id);
        }
        startActivityForResult(intent, 3001);
    }

    private void fillMaxAmount(View view) {
        WalletAccount account = walletAccount;
        if (account != null) {
            // Fills the field with the whole balance formatted from cents and moves the cursor to
            // the end; with no balance loaded the field is left untouched.
            String maxAmount = WalletTextUtils.formatCents(account.balance_cents);
            wkVBinding.etAmount.setText(maxAmount);
            wkVBinding.etAmount.setSelection(maxAmount.length());
        }
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
    }

    private void openAccountManager(View view) {
        startActivity(new Intent(this, WithdrawAccountActivity.class));
    }

    private void onSubmitClicked(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        requestWithdraw();
    }

    private void requestWithdraw() {
        if (submitting) {
            return;
        }
        // The guard fetches the account again and calls validateWithdrawInput only for a verified
        // user.
        RealNameGuard.runIfRealNameVerified(this, this::validateWithdrawInput);
    }

    private void validateWithdrawInput() {
        // With no payout account the flow stops and opens account management instead.
        if (withdrawAccount == null) {
            showToast(getString(StringRes.withdraw_account_required));
            startActivity(new Intent(this, WithdrawAccountActivity.class));
            return;
        }
        // From here the amount is whole cents; a zero or negative parse result is rejected.
        long amountCents = WalletTextUtils.parseCents(wkVBinding.etAmount.getText().toString());
        if (amountCents <= 0) {
            showToast(getString(StringRes.withdraw_amount_invalid));
            return;
        }
        // An amount that parses to 4999 cents gets the dialog, while 5000 moves on.
        if (amountCents < 5000L) {
            showSingleBtnDialog(getString(StringRes.withdraw_amount_too_low));
            return;
        }
        WalletAccount account = walletAccount;
        // The balance is checked only when an account is loaded; with none loaded, the next check
        // stops the flow anyway.
        if (account != null && amountCents > account.balance_cents) {
            showToast(getString(StringRes.withdraw_balance_insufficient));
            return;
        }
        // A missing account, or one without a transaction password, opens password setup with a
        // fixed extra and sends nothing.
        if (account == null || !account.has_tx_password) {
            showToast(getString(StringRes.tx_password_not_set));
            Intent intent = new Intent(this, TxPasswordActivity.class);
            intent.putExtra(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            startActivity(intent);
            return;
        }
        // The lambda keeps the amount validated here, so edits made while the dialog is open do
        // not change what is submitted.
        PasswordDialog.show(this, getString(StringRes.tx_password_input_title), password -> submitWithPassword(amountCents, password));
    }

    private void submitWithPassword(long amountCents, String password) {
        sendWithdrawRequest(amountCents, password);
    }

    private void sendWithdrawRequest(long amountCents, String password) {
        // Flag, button and progress bar change together here and are restored together in both
        // callbacks.
        submitting = true;
        wkVBinding.btnSubmit.setEnabled(false);
        wkVBinding.progressBar.setVisibility(View.VISIBLE);
        // The id kept for this account and amount is released only once the withdrawal is created
        String dedupeKey = StringDecoder._se_v1("").intern() + withdrawAccount.account_id
                + StringDecoder._se_v1("").intern() + amountCents;
        // getOrCreateId returns the same id for the same account and amount key until evictId, so
        // resubmitting after a failure sends that id again.
        WalletRepository.instance().createWithdraw(withdrawAccount.account_id, amountCents, password,
                WalletRepository.getOrCreateId(dedupeKey), new ApiCallback() {
                    public void onWithdrawCreated(WalletWithdraw withdraw) {
                        // Evicted before anything else, so a later withdrawal of the same amount
                        // to the same account gets a fresh id.
                        WalletRepository.evictId(dedupeKey);
                        submitting = false;
                        wkVBinding.btnSubmit.setEnabled(true);
                        wkVBinding.progressBar.setVisibility(View.GONE);
                        showToast(getString(StringRes.withdraw_submitted));
                        Intent intent = new Intent(WithdrawActivity.this, WithdrawDetailActivity.class);
                        intent.putExtra(StringDecoder._se_v1("").intern(), withdraw.order_no);
                        startActivity(intent);
                        // Closing the form means going back from the detail screen skips it.
                        finish();
                    }

                    @Override
                    public void onFail(int code, String message) {
                        // Only the screen state is reset; the stored id for this key is kept.
                        submitting = false;
                        wkVBinding.btnSubmit.setEnabled(true);
                        wkVBinding.progressBar.setVisibility(View.GONE);
                        showToast(message);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        onWithdrawCreated((WalletWithdraw) result);
                    }
                });
    }

    private void refreshAmountPreview() {
        long amountCents = WalletTextUtils.parseCents(wkVBinding.etAmount.getText().toString());
        // A negative parse result is shown as zero in the preview.
        if (amountCents < 0) {
            amountCents = 0;
        }
        String preview = getString(StringRes.withdraw_amount_preview, StringDecoder._se_v1("").intern(),
                WalletTextUtils.formatCents(amountCents));
        wkVBinding.tvAmountPreview.setText(preview);
        WalletAccount account = walletAccount;
        // The warning appears only once the balance is known; the else branch clears any stale
        // warning.
        if (account != null && amountCents > account.balance_cents) {
            wkVBinding.tvAmountError.setText(StringRes.withdraw_amount_exceeds_balance);
        } else {
            wkVBinding.tvAmountError.setText("");
        }
    }

    private void showWithdrawAccount(WalletWithdrawAccount account) {
        // Assigning the field here keeps the account on display and the one submitted the same.
        withdrawAccount = account;
        wkVBinding.ivChannelIcon.setImageResource(getChannelIcon(account.channel_type));
        String separator = StringDecoder._se_v1("").intern();
        // Type, holder and mask are joined by one separator; a null holder or mask becomes empty,
        // so both separators stay.
        wkVBinding.tvAccountInfo.setText(WalletTextUtils.normalizeType(account.channel_type) + separator
                + (account.holder_name != null ? account.holder_name : "")
                + separator
                + (account.account_mask != null ? account.account_mask : ""));
    }

    /**
     * Maps three known channel values to their icons; any other value, null included, gets the
     * default icon.
     */
    static int getChannelIcon(String channelType) {
        if (StringDecoder._se_v1("").intern().equals(channelType)) {
            return DrawableRes.ic_withdraw_channel_first;
        } else if (StringDecoder._se_v1("").intern().equals(channelType)) {
            return DrawableRes.ic_withdraw_channel_second;
        } else if (StringDecoder._se_v1("").intern().equals(channelType)) {
            return DrawableRes.ic_withdraw_channel_third;
        }
        return DrawableRes.ic_withdraw_channel_default;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume so the balance is current after returning from other screens.
        WalletRepository.instance().getAccount(new ApiCallback() {
            public void onAccountLoaded(WalletAccount account) {
                walletAccount = account;
                // Uses the server's preformatted balance_yuan when present, otherwise formats
                // balance_cents.
                wkVBinding.tvBalance.setText(getString(StringRes.withdraw_available_balance)
                        + StringDecoder._se_v1("").intern()
                        + (account.balance_yuan != null ? account.balance_yuan
                        : WalletTextUtils.formatCents(account.balance_cents)));
                // Rerun so the over-balance warning reflects the new balance.
                refreshAmountPreview();
            }

            @Override
            public void onFail(int code, String message) {
                showToast(message);
            }

            @Override
            public void onSuccess(Object result) {
                onAccountLoaded((WalletAccount) result);
            }
        });
        // Skipped once an account is set, so a pick from the selector, delivered before onResume,
        // is not overwritten.
        if (withdrawAccount == null) {
            WalletRepository.instance().listWithdrawAccounts(new ApiCallback() {
                public void onAccountsLoaded(List accounts) {
                    if (accounts == null || accounts.isEmpty()) return;
                    // Accounts of this channel type are never picked automatically
                    String excludedChannel = StringDecoder._se_v1("").intern();
                    for (Object item : accounts) {
                        WalletWithdrawAccount account = (WalletWithdrawAccount) item;
                        // The first pass takes the first default account with status 1 outside the
                        // excluded channel. The second pass runs only if nothing matched and takes
                        // the first account outside that channel, whatever its status or default
                        // flag.
                        if (!excludedChannel.equals(account.channel_type) && account.is_default && account.status == 1) {
                            showWithdrawAccount(account);
                            break;
                        }
                    }
                    if (withdrawAccount == null) {
                        for (Object item : accounts) {
                            WalletWithdrawAccount account = (WalletWithdrawAccount) item;
                            if (!excludedChannel.equals(account.channel_type)) {
                                showWithdrawAccount(account);
                                break;
                            }
                        }
                    }
                }

                // Failures are silent; the user can still choose an account by hand.
                @Override
                public void onFail(int code, String message) {
                }

                @Override
                public void onSuccess(Object result) {
                    onAccountsLoaded((List) result);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 3001 that carries data is used, and a null account id
        // keeps the current choice.
        if (requestCode == 3001 && resultCode == RESULT_OK && data != null) {
            String accountId = data.getStringExtra(StringDecoder._se_v1("").intern());
            String accountLabel = data.getStringExtra(StringDecoder._se_v1("").intern());
            String channelType = data.getStringExtra(StringDecoder._se_v1("").intern());
            if (accountId != null) {
                // The rebuilt account holds only the id and channel, so the returned label, or
                // else the id, is shown instead of holder and mask.
                WalletWithdrawAccount account = new WalletWithdrawAccount();
                account.account_id = accountId;
                account.channel_type = channelType;
                wkVBinding.ivChannelIcon.setImageResource(getChannelIcon(channelType));
                wkVBinding.tvAccountInfo.setText(accountLabel != null ? accountLabel : accountId);
                withdrawAccount = account;
            }
        }
    }

    @Override
    protected void setTitle(TextView titleTextView) {
        titleTextView.setText(StringRes.withdraw_title);
    }

    private void showSingleBtnDialog(String message) {
        // One OK button that only dismisses the dialog.
        new android.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}
