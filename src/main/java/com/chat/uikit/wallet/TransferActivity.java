/*
 * Lets the user send money to the recipient named in the intent extras. As the user types, the
 * amount is checked against the loaded balance. On submit, a real-name check runs first; then the
 * account is fetched again to check the transaction password flag and the balance, a password
 * dialog opens, and the transfer goes through the wallet repository. The submitting flag is set
 * just before the request and makes further taps return early until a callback clears it. On
 * success the form is swapped for a success panel, whose order number feeds the detail screen, and
 * the amount and note text are kept across recreation through the saved instance state.
 */
package com.chat.uikit.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import databinding.TransferBinding;
import app.cache.remote.ApiCallback;
import app.wallet2.WalletRepository;

import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.wallet.entity.WalletAccount;
import com.chat.uikit.wallet.entity.WalletTransfer;

import resources.Dimens;
import resources.StringRes;

public class TransferActivity extends WKBaseActivity<TransferBinding> {

    /**
     * Recipient id read in initView. It may be null or empty, in which case the uid row is hidden,
     * but it is still passed to transfer as is.
     */
    private String toUid;
    private boolean submitting;
    /**
     * Boxed so that null means the balance is not known yet, because the load failed, returned
     * null or is still pending. While it is null, updateSubmitButton skips the over-balance check
     * and only asks for a positive amount.
     */
    private Long balanceCents;

    private void animateViewsIn() {
        View[] views = new View[]{wkVBinding.headerLayout, wkVBinding.inputLayout, wkVBinding.transferButton};
        for (int i = 0; i < views.length; i++) {
            final View view = views[i];
            // Staggers the entrance by 80 ms per view, so the header, input and button start at 0,
            // 80 and 160 ms.
            view.postDelayed(() -> ViewAnimations.fadeSlideIn(view), i * 80);
        }
    }

    /**
     * Locks the form and shows progress before the request. The request id comes from
     * getOrCreateId keyed on recipient, amount and memo, so retrying the same three values after a
     * failure reuses the same id.
     */
    private void submitTransfer(long amountCents, String memo, String password) {
        submitting = true;
        wkVBinding.transferButton.setEnabled(false);
        wkVBinding.transferButton.setAlpha(0.45f);
        wkVBinding.progressView.setVisibility(View.VISIBLE);
        final String prefix = StringDecoder._se_v1("").intern();
        final String separator = StringDecoder._se_v1("").intern();
        // The key is prefix, toUid, separator, amount, separator, memo: for "u1", 1050 cents and
        // memo "rent" it ends in "u1", "1050" and "rent". The same three inputs always build the
        // same key.
        final String orderKey = prefix + toUid + separator + amountCents + separator + memo;
        WalletRepository.instance().transfer(toUid, amountCents, memo, password, WalletRepository.getOrCreateId(orderKey), new ApiCallback<WalletTransfer>() {
            @Override
            public void onSuccess(WalletTransfer result) {
                // The id is dropped only on success, so a later identical transfer gets a fresh
                // id, while a failed one keeps its id for the retry.
                WalletRepository.evictId(orderKey);
                submitting = false;
                wkVBinding.transferButton.setEnabled(true);
                wkVBinding.progressView.setVisibility(View.GONE);
                wkVBinding.formLayout.setVisibility(View.GONE);
                wkVBinding.successLayout.setVisibility(View.VISIBLE);
                String amount = result.amount_yuan;
                if (amount == null)
                    amount = WalletTextUtils.formatCents(result.amount_cents);
                ViewAnimations.setAnimatedText(wkVBinding.successAmountText, amount);
                wkVBinding.successTipText.setText(result.card_pushed ? getString(StringRes.transfer_card_pushed) : getString(StringRes.transfer_card_not_pushed));
                // onDetailClick reads this text back to open the detail screen, so the order
                // number lives only in the view.
                wkVBinding.orderNoText.setText(result.order_no);
                wkVBinding.successCheck.playAnimation();
                SoundEffects.playSuccess(TransferActivity.this);
            }

            @Override
            public void onFail(int code, String msg) {
                submitting = false;
                wkVBinding.transferButton.setEnabled(true);
                wkVBinding.transferButton.setAlpha(1f);
                // Alpha is restored first, then the button state is worked out again from the
                // current amount and balance, which can disable it again.
                updateSubmitButton();
                wkVBinding.progressView.setVisibility(View.GONE);
                SoundEffects.playAlert(TransferActivity.this);
                showToast(msg);
            }
        });
    }

    private void onSubmitClick(View v) {
        requestTransfer();
    }

    private void onDetailClick(View v) {
        // Takes whatever text onSuccess stored in orderNoText as the order number.
        String orderNo = wkVBinding.orderNoText.getText().toString();
        Intent intent = new Intent(TransferActivity.this, TransferDetailActivity.class);
        intent.putExtra(StringDecoder._se_v1("").intern(), orderNo);
        startActivity(intent);
    }

    private void onCloseClick(View v) {
        finish();
    }

    /**
     * Fetches the balance once for live validation. Failures are ignored and a null account
     * changes nothing, so balanceCents stays null and only a positive amount is needed to enable
     * submit.
     */
    private void loadAccount() {
        WalletRepository.instance().getAccount(new ApiCallback<WalletAccount>() {
            @Override
            public void onSuccess(WalletAccount account) {
                if (account != null) {
                    balanceCents = account.balance_cents;
                    wkVBinding.balanceText.setVisibility(View.VISIBLE);
                    wkVBinding.balanceText.setText(getString(StringRes.wallet_balance_format, WalletTextUtils.formatCents(account.balance_cents)));
                    updateSubmitButton();
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    private void requestTransfer() {
        // Drops taps while a transfer is in flight. The rest of the flow runs only inside the
        // callback handed to RealNameGuard.
        if (submitting) return;
        final TransferActivity activity = this;
        RealNameGuard.runIfRealNameVerified(activity, () -> checkPasswordAndTransfer());
    }

    /**
     * Runs the local checks first, then fetches the account again, so the password flag and
     * balance used here are fresh rather than the cached balanceCents.
     */
    private void checkPasswordAndTransfer() {
        final long amountCents = getAmountCents();
        if (amountCents <= 0) {
            SoundEffects.playAlert(this);
            showToast(getString(StringRes.transfer_amount_invalid));
            return;
        }
        final String memo = wkVBinding.noteEdit.getText().toString().trim();
        // The memo is trimmed before the check, so surrounding spaces don't count; 200 characters
        // pass and 201 are rejected.
        if (memo.length() > 200) {
            SoundEffects.playAlert(this);
            showToast(getString(StringRes.transfer_note_too_long));
            return;
        }
        WalletRepository.instance().getAccount(new ApiCallback<WalletAccount>() {
            @Override
            public void onSuccess(WalletAccount account) {
                // A null account or a missing transaction password opens TxPasswordActivity and
                // abandons this attempt; the user must tap submit again afterwards.
                if (account == null || !account.has_tx_password) {
                    showToast(getString(StringRes.tx_password_not_set));
                    Intent intent = new Intent(TransferActivity.this, TxPasswordActivity.class);
                    intent.putExtra(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                    startActivity(intent);
                    return;
                }
                // For example, 5000 cents against a fresh balance of 4999 is refused here, even if
                // the cached balance allowed it.
                if (amountCents > account.balance_cents) {
                    SoundEffects.playAlert(TransferActivity.this);
                    showToast(getString(StringRes.wallet_balance_insufficient));
                    return;
                }
                // The dialog callback closes over the amountCents and memo checked above, so edits
                // made after this point are not what gets sent.
                PasswordDialog.show(TransferActivity.this, getString(StringRes.transfer_password_title), password -> submitTransfer(amountCents, memo, password));
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }
        });
    }

    private long getAmountCents() {
        // Callers treat any result at or below zero as no valid amount.
        return WalletTextUtils.parseCents(wkVBinding.amountEdit.getText().toString());
    }

    /**
     * Example: with a balance of 1000 cents, an amount of 1500 shows the tip and disables the
     * button, and 800 hides the tip and enables it. With the balance still null, 1500 enables it.
     */
    private void updateSubmitButton() {
        final long amountCents = getAmountCents();
        final boolean hasAmount = amountCents > 0;
        final boolean overBalance = balanceCents != null && hasAmount && amountCents > balanceCents;
        if (overBalance) {
            // Fades in only when the tip first appears, so extra keystrokes while over the balance
            // don't restart the animation.
            if (wkVBinding.overBalanceTip.getVisibility() != View.VISIBLE) {
                wkVBinding.overBalanceTip.setVisibility(View.VISIBLE);
                wkVBinding.overBalanceTip.setAlpha(0f);
                wkVBinding.overBalanceTip.animate().alpha(1f).setDuration(200).start();
            }
        } else {
            wkVBinding.overBalanceTip.setVisibility(View.GONE);
        }
        final boolean shouldEnable = hasAmount && !overBalance;
        // Animates only when the enabled state actually flips, instead of on every keystroke.
        if (wkVBinding.transferButton.isEnabled() != shouldEnable) {
            wkVBinding.transferButton.setEnabled(shouldEnable);
            wkVBinding.transferButton.animate().alpha(shouldEnable ? 1f : 0.45f).setDuration(150).start();
        }
    }

    @Override
    protected TransferBinding getViewBinding() {
        return TransferBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(StringRes.transfer_title);
    }

    @Override
    protected void initView() {
        toUid = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        String toName = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        wkVBinding.avatarView.setSizeDimen(Dimens.avatar_size);
        if (toUid != null && !toUid.isEmpty()) {
            wkVBinding.avatarView.showAvatar(toUid, (byte) 1);
            wkVBinding.uidText.setText(StringDecoder._se_v1("").intern() + toUid);
        } else
            wkVBinding.uidText.setVisibility(View.GONE);
        // A missing or empty name falls back to the default label.
        wkVBinding.nameText.setText(toName != null && !toName.isEmpty() ? toName : getString(StringRes.transfer_default_name));

        final TransferActivity activity = this;
        wkVBinding.amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit to the amount, including setText during restore, re-runs the button
                // and tip logic.
                updateSubmitButton();
            }
        });
        wkVBinding.amountEdit.requestFocus();

        ViewAnimations.addPressScaleEffect(wkVBinding.transferButton);
        ViewAnimations.addPressScaleEffect(wkVBinding.detailButton);
        ViewAnimations.addPressScaleEffect(wkVBinding.doneButton);

        wkVBinding.transferButton.setOnClickListener(v -> activity.onSubmitClick(v));
        wkVBinding.detailButton.setOnClickListener(v -> activity.onDetailClick(v));
        wkVBinding.doneButton.setOnClickListener(v -> activity.onCloseClick(v));

        // Sets the initial state for the empty amount before the balance arrives; loadAccount runs
        // it again once the balance is known.
        updateSubmitButton();
        loadAccount();
        animateViewsIn();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Missing keys default to empty text. Setting the amount fires the watcher, so the button
        // state follows the restored value.
        wkVBinding.amountEdit.setText(savedInstanceState.getString(StringDecoder._se_v1("").intern(), ""));
        wkVBinding.noteEdit.setText(savedInstanceState.getString(StringDecoder._se_v1("").intern(), ""));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(StringDecoder._se_v1("").intern(), wkVBinding.amountEdit.getText().toString());
        outState.putString(StringDecoder._se_v1("").intern(), wkVBinding.noteEdit.getText().toString());
    }
}
