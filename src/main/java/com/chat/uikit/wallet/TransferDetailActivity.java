/*
 * Shows one transfer, found by an id from the intent, and lets the viewer act on it. Confirm is
 * offered when the viewer is the recipient of a transfer in the confirmable status, and the refund
 * dialog calls refundTransfer. Each server result is stored in transfer and drawn by bindTransfer,
 * which compares the logged-in uid with the transfer's uids to choose the status text, subtitle
 * and action button. After a successful confirm or refund that carries a status, the status goes
 * to WKTransferProvider.Companion.updateStatus; after failures the message is shown and the
 * transfer is reloaded.
 */
package com.chat.uikit.wallet;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import app.ui.binding.WalletSuccessBinding;
import app.cache.remote.ApiCallback;
import app.wallet2.WalletRepository;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.WKConfig;
import com.chat.uikit.chat.provider.WKTransferProvider;
import com.chat.uikit.wallet.entity.WalletTransfer;

import resources.Dimens;
import resources.StringRes;

public class TransferDetailActivity extends WKBaseActivity<WalletSuccessBinding> {

    private String transferId;
    /**
     * Null until the first load succeeds; showClaimDialog and confirmTransfer do nothing while it
     * is null.
     */
    private WalletTransfer transfer;
    /**
     * Blocks a second confirm request while one is pending; both callbacks clear it.
     */
    private boolean confirming;

    private static String nonNull(String s) { return s == null ? "" : s; }
    /**
     * Treats whitespace-only names as missing, so "  " becomes null and bindTransfer falls back to
     * the uid.
     */
    private static String nonBlankOrNull(String s) { return s == null || s.trim().isEmpty() ? null : s; }

    @Override
    protected WalletSuccessBinding getViewBinding() {
        return WalletSuccessBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(StringRes.transfer_detail_title);
    }

    @Override
    protected void initView() {
        transferId = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        // Without an id there is nothing to load, so the screen closes at once.
        if (transferId == null) { finish(); return; }

        ViewAnimations.addPressScaleEffect(wkVBinding.actionButton);
        wkVBinding.actionButton.setOnClickListener(v -> onConfirmClick(v));
        final TransferDetailActivity activity = this;
        // This handler checks no role; the dialog only needs a loaded transfer.
        wkVBinding.labelE.setOnClickListener(v -> activity.onClaimClick(v));

        loadTransfer();
    }

    private void onConfirmClick(View v) {
        confirmTransfer();
    }

    private void onClaimClick(View v) {
        showClaimDialog();
    }

    private void loadTransfer() {
        WalletRepository.instance().getTransfer(transferId, new ApiCallback<WalletTransfer>() {
            @Override
            public void onSuccess(WalletTransfer t) {
                transfer = t;
                bindTransfer(t, false);
            }

            @Override
            public void onFail(int code, String msg) {
                // A failed load closes the screen. Confirm and refund failures also call
                // loadTransfer, so a failed reload after them closes it too.
                showToast(msg);
                finish();
            }
        });
    }

    private void showClaimDialog() {
        if (transfer == null) return;
        final TransferDetailActivity activity = this;
        new AlertDialog.Builder(this)
                .setMessage(getString(StringRes.transfer_refund_message, nonNull(transfer.from_uid)))
                .setPositiveButton(StringRes.transfer_refund, (d, w) -> activity.onClaimDialogConfirm(d, w))
                .setNegativeButton(StringRes.cancel, null)
                .show();
    }

    private void onClaimDialogConfirm(DialogInterface d, int w) {
        claimTransfer();
    }

    private void claimTransfer() {
        WalletRepository.instance().refundTransfer(transferId, new ApiCallback<WalletTransfer>() {
            @Override
            public void onSuccess(WalletTransfer updated) {
                transfer = updated;
                bindTransfer(updated, false);
                // The status is sent on only when the server returned one.
                if (updated.status != null)
                    WKTransferProvider.Companion.updateStatus(transferId, updated.status);
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
                // Reloads so the view shows the server's current state after a failed refund.
                loadTransfer();
            }
        });
    }

    private void confirmTransfer() {
        // Ignores taps while a request is pending or before the first load finishes.
        if (confirming || transfer == null) return;
        confirming = true;
        wkVBinding.actionButton.setEnabled(false);
        // The button stays disabled until bindTransfer, after success or the reload that follows a
        // failure, enables it again if confirming is still allowed.
        wkVBinding.actionButton.setText(StringRes.transfer_confirming);

        WalletRepository.instance().confirmTransfer(transferId, new ApiCallback<WalletTransfer>() {
            @Override
            public void onSuccess(WalletTransfer updated) {
                confirming = false;
                transfer = updated;
                // Passing true shows the animated check once, right after a confirm succeeds.
                bindTransfer(updated, true);
                SoundEffects.playSuccess(TransferDetailActivity.this);
                if (updated.status != null)
                    WKTransferProvider.Companion.updateStatus(transferId, updated.status);
            }

            @Override
            public void onFail(int code, String msg) {
                confirming = false;
                showToast(msg);
                loadTransfer();
            }
        });
    }

    private void bindTransfer(WalletTransfer t, boolean confirmedView) {
        String myUid = WKConfig.getInstance().getUid();
        // Both flags are false when no uid is set or it matches neither party, and then the viewer
        // gets no actions.
        boolean iSender = myUid != null && myUid.equals(t.from_uid);
        boolean iRecipient = myUid != null && myUid.equals(t.to_uid);

        wkVBinding.avatarView.setSizeDimen(Dimens.avatar_size);
        if (t.from_uid != null && !t.from_uid.isEmpty())
            wkVBinding.avatarView.showAvatar(t.from_uid, (byte) 1);

        String fromDisp = nonBlankOrNull(t.claim_from_name);     // 支付方昵称
        String toDisp = nonBlankOrNull(t.claim_to_name);         // 收款方昵称
        String uidPrefix = StringDecoder._se_v1("").intern();

        // Shows the payer's name, or the prefix plus the payer's uid when the name is blank.
        wkVBinding.labelA.setText(fromDisp != null ? fromDisp : uidPrefix + nonNull(t.from_uid));
        wkVBinding.labelB.setText(StringDecoder._se_v1("").intern() + (fromDisp != null ? fromDisp : uidPrefix + nonNull(t.from_uid)));
        wkVBinding.labelG.setText(StringDecoder._se_v1("").intern() + (toDisp != null ? toDisp : uidPrefix + nonNull(t.to_uid)));

        ViewAnimations.setAnimatedText(wkVBinding.titleText,
                t.amount_yuan != null ? t.amount_yuan : WalletTextUtils.formatCents(t.amount_cents));

        // A null status becomes an empty string, so the equals checks below never run on null.
        String status = t.status != null ? t.status : "";
        String confirmedStatus = StringDecoder._se_v1("").intern();
        String confirmableStatus = StringDecoder._se_v1("").intern();

        if (status.equals(confirmedStatus)) {
            wkVBinding.labelF.setText(iSender ? getString(StringRes.transfer_confirmed_sender) : getString(StringRes.transfer_confirmed_receiver));
        } else if (status.equals(StringDecoder._se_v1("").intern())) {
            wkVBinding.labelF.setText(StringRes.transfer_status_refunded);
        } else if (status.equals(StringDecoder._se_v1("").intern())) {
            wkVBinding.labelF.setText(StringRes.transfer_status_expired);
        } else if (status.equals(confirmableStatus)) {
            wkVBinding.labelF.setText(iSender ? getString(StringRes.transfer_pending_sender) : getString(StringRes.transfer_pending_receiver));
        } else {
            // Statuses that match none of the known values are shown through normalizeCategory.
            wkVBinding.labelF.setText(WalletTextUtils.normalizeCategory(status));
        }

        // The subtitle is chosen in order: just confirmed, then recipient of a confirmed transfer,
        // then sender of a confirmable one; otherwise it is hidden.
        boolean receivedByMe = confirmedStatus.equals(status) && iRecipient;
        boolean canClaim = confirmableStatus.equals(status) && iSender;
        if (confirmedView) {
            wkVBinding.successCheck.setVisibility(View.VISIBLE);
            wkVBinding.successCheck.playAnimation();
            wkVBinding.subtitleText.setVisibility(View.VISIBLE);
            wkVBinding.subtitleText.setText(StringRes.transfer_confirmed_tip);
        } else if (receivedByMe) {
            wkVBinding.successCheck.setVisibility(View.GONE);
            wkVBinding.subtitleText.setVisibility(View.VISIBLE);
            wkVBinding.subtitleText.setText(StringRes.transfer_confirmed_tip);
        } else if (canClaim) {
            wkVBinding.successCheck.setVisibility(View.GONE);
            wkVBinding.subtitleText.setVisibility(View.VISIBLE);
            wkVBinding.subtitleText.setText(StringRes.transfer_pending_tip);
        } else {
            wkVBinding.successCheck.setVisibility(View.GONE);
            wkVBinding.subtitleText.setVisibility(View.GONE);
        }

        // 收款方可确认收款或退回
        boolean canConfirm = iRecipient && confirmableStatus.equals(status);
        wkVBinding.actionButton.setVisibility(canConfirm ? View.VISIBLE : View.GONE);
        // The surrounding layout is shown and hidden together with the action button.
        wkVBinding.layout.setVisibility(canConfirm ? View.VISIBLE : View.GONE);
        if (canConfirm) {
            wkVBinding.actionButton.setEnabled(true);
            wkVBinding.actionButton.setText(StringRes.transfer_confirm);
        }

        // A null note shows as empty text.
        wkVBinding.labelC.setText(t.note != null ? t.note : "");
        wkVBinding.labelD.setText(t.order_no);
    }
}
