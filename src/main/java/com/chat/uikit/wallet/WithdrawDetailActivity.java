/*
 * Shows one withdrawal, found by the order number passed in the intent, and lets the user cancel
 * it. loadWithdrawDetail fills every view from the server record. A cancel goes through
 * WithdrawDetailCallback, which calls reloadDetail on success, so the same load refreshes the
 * status and the cancel button. Without an order number the screen closes at once, and a failed
 * load shows the message and also closes.
 */
package com.chat.uikit.wallet;

import android.view.View;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import app.cache.remote.ApiCallback;
import binding.WithdrawDetailBinding;
import app.wallet2.WalletRepository;

import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.wallet.entity.WalletWithdraw;

import resources.StringRes;

public class WithdrawDetailActivity extends WKBaseActivity<WithdrawDetailBinding> {
    private String orderNo;

    @Override
    protected WithdrawDetailBinding getViewBinding() {
        return WithdrawDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // Read once here and reused by both the load and the cancel request.
        orderNo = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        if (orderNo == null) {
            finish();
            return;
        }
        wkVBinding.btnCancel.setOnClickListener(v -> onCancelClicked(v));
        loadWithdrawDetail();
    }

    /**
     * Lets WithdrawDetailCallback, a separate class, run the private loader after a successful
     * cancel.
     */
    static void reloadDetail(WithdrawDetailActivity activity) {
        activity.loadWithdrawDetail();
    }

    private void onCancelClicked(View view) {
        WalletRepository.instance().cancelWithdraw(orderNo, new WithdrawDetailCallback(this));
    }

    private void loadWithdrawDetail() {
        WalletRepository.instance().getWithdraw(orderNo, new ApiCallback() {
            public void onWithdrawLoaded(WalletWithdraw withdraw) {
                // Uses the preformatted amount_yuan when present, otherwise formats amount_cents.
                String amount = withdraw.amount_yuan != null ? withdraw.amount_yuan : WalletTextUtils.formatCents(withdraw.amount_cents);
                ViewAnimations.setAnimatedText(wkVBinding.tvAmount, amount);
                wkVBinding.tvStatus.setText(WalletTextUtils.normalizeCategory(withdraw.status));
                wkVBinding.tvStatusDesc.setText(resolveStatusText(withdraw.status));
                String separator = StringDecoder._se_v1("").intern();
                wkVBinding.tvAccountInfo.setText(WalletTextUtils.normalizeType(withdraw.channel_type) + separator
                        + (withdraw.holder_name != null ? withdraw.holder_name : "")
                        + separator
                        + (withdraw.account_mask != null ? withdraw.account_mask : ""));
                wkVBinding.tvOrderNo.setText(withdraw.order_no);
                // Only a non-empty fail_reason shows the reason line, wrapped in prefix and suffix
                // strings with a fixed joiner on each side.
                boolean isFailed = withdraw.fail_reason != null && !withdraw.fail_reason.isEmpty();
                wkVBinding.tvFailReason.setVisibility(isFailed ? View.VISIBLE : View.GONE);
                if (isFailed) {
                    wkVBinding.tvFailReason.setText(getString(StringRes.withdraw_fail_reason_prefix)
                            + StringDecoder._se_v1("").intern() + withdraw.fail_reason
                            + StringDecoder._se_v1("").intern() + getString(StringRes.withdraw_fail_reason_suffix));
                }
                // Cancel is shown for just one status value; any other status, null included,
                // hides it.
                wkVBinding.btnCancel.setVisibility(StringDecoder._se_v1("").intern().equals(withdraw.status) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(int code, String message) {
                showToast(message);
                finish();
            }

            @Override
            public void onSuccess(Object result) {
                onWithdrawLoaded((WalletWithdraw) result);
            }
        });
    }

    /**
     * Returns the description for whichever of eight known status values matches; an unknown
     * status comes back unchanged, so null gives null.
     */
    private String resolveStatusText(String status) {
        if (StringDecoder._se_v1("").intern().equals(status)) {
            return getString(StringRes.withdraw_status_desc_first);
        }
        if (StringDecoder._se_v1("").intern().equals(status)) {
            return getString(StringRes.withdraw_status_desc_second);
        }
        if (StringDecoder._se_v1("").intern().equals(status)) {
            return getString(StringRes.withdraw_status_desc_third);
        }
        if (StringDecoder._se_v1("").intern().equals(status)) {
            return getString(StringRes.withdraw_status_desc_fourth);
        }
        if (StringDecoder._se_v1("").intern().equals(status)) {
            return getString(StringRes.withdraw_status_desc_fifth);
        }
        if (StringDecoder._se_v1("").intern().equals(status)) {
            return getString(StringRes.withdraw_status_desc_sixth);
        }
        if (StringDecoder._se_v1("").intern().equals(status)) {
            return getString(StringRes.withdraw_status_desc_seventh);
        }
        if (StringDecoder._se_v1("").intern().equals(status)) {
            return getString(StringRes.withdraw_status_desc_eighth);
        }
        return status;
    }

    @Override
    protected void setTitle(TextView titleTextView) {
        titleTextView.setText(StringRes.withdraw_detail_title);
    }
}
