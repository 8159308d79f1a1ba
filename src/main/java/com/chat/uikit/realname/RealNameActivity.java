/*
 * Shows the user's real-name verification state and lets them open the submission screen. On
 * creation and on each resume, loadStatus shows a spinner, fetches a RealNameStatus through
 * RealNameModel, stores it in the shared field and calls refreshView. refreshView picks one of
 * four layouts by comparing the status string with decoded constants. The submit button reads the
 * same field, so its behaviour follows the last successful fetch.
 */
package com.chat.uikit.realname;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import app.ui.binding.DownloadBinding;

import app.cache.remote.ApiCallback;

import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.realname.entity.RealNameStatus;
import com.chat.uikit.wallet.ViewAnimations;

import app.realname.RealNameModel;

import resources.StringRes;

public class RealNameActivity extends WKBaseActivity<DownloadBinding> {

    /**
     * Holds the result of the last successful fetch. It is null until that first success, and
     * never null after refreshView has run.
     */
    private RealNameStatus realNameStatus;

    @Override
    protected DownloadBinding getViewBinding() {
        return DownloadBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        ViewAnimations.addPressScaleEffect(wkVBinding.submitBtn);
        // Clicks go through onSubmitClick, which checks the stored status again instead of relying
        // on which layout made the button visible.
        wkVBinding.submitBtn.setOnClickListener(v -> onSubmitClick(v));

        ViewAnimations.fadeSlideIn(wkVBinding.contentLayout);

        loadStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadStatus(); // reload the status each time the page is shown
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(StringRes.real_name_auth_title);
    }

    /**
     * Opens the submit screen when no status is stored yet, or when the stored one reports
     * unverified or rejected. For any other state a click does nothing.
     */
    private void onSubmitClick(View v) {
        if (realNameStatus != null
                && (realNameStatus.isUnverified() || realNameStatus.isRejected())) {
            startActivity(new Intent(this, RealNameSubmitActivity.class));
        } else if (realNameStatus == null) {
            startActivity(new Intent(this, RealNameSubmitActivity.class));
        }
    }

    private void loadStatus() {
        // Both callback branches hide the spinner again, so each fetch ends with it gone whether
        // it succeeds or fails.
        wkVBinding.loadingView.setVisibility(View.VISIBLE);
        RealNameModel.getInstance().fetchStatus(new ApiCallback<RealNameStatus>() {
            @Override
            public void onSuccess(RealNameStatus data) {
                wkVBinding.loadingView.setVisibility(View.GONE);
                // The status is stored before refreshView, so the layout and the click handler see
                // the same data.
                realNameStatus = data;
                refreshView();
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure the previous status and layout stay unchanged, and only the server's
                // message is shown.
                wkVBinding.loadingView.setVisibility(View.GONE);
                showToast(msg);
            }
        });
    }

    private void refreshView() {
        // A null success payload is replaced by a fresh RealNameStatus, so the field reads below
        // never dereference null.
        if (realNameStatus == null) realNameStatus = new RealNameStatus();

        String status = realNameStatus.status;
        // a missing status is treated as the unverified one
        String unverifiedStatus = StringDecoder._se_v1("").intern();
        if (status == null) {
            status = unverifiedStatus;
        }

        // Each branch sets the title, the description, every detail line's visibility and the
        // button's visibility. This way no view keeps a state from an earlier refresh when the
        // status changes.
        if (status.equals(StringDecoder._se_v1("").intern())) {
            wkVBinding.statusTitleTv.setText(StringRes.real_name_verified_title);
            wkVBinding.statusDescTv.setText(StringRes.real_name_verified_desc);
            // The line is shown only for a non-empty mask. The ternary in the text keeps a null
            // mask from being appended as the word null.
            wkVBinding.realNameTv.setVisibility(realNameStatus.real_name_mask != null && !realNameStatus.real_name_mask.isEmpty() ? View.VISIBLE : View.GONE);
            wkVBinding.realNameTv.setText(getString(StringRes.real_name_label) + StringDecoder._se_v1("").intern() + (realNameStatus.real_name_mask != null ? realNameStatus.real_name_mask : ""));
            wkVBinding.idCardTv.setVisibility(realNameStatus.idcard_mask != null && !realNameStatus.idcard_mask.isEmpty() ? View.VISIBLE : View.GONE);
            wkVBinding.idCardTv.setText(getString(StringRes.idcard_label) + StringDecoder._se_v1("").intern() + (realNameStatus.idcard_mask != null ? realNameStatus.idcard_mask : ""));
            wkVBinding.submitTimeTv.setVisibility(View.GONE);
            wkVBinding.rejectReasonTv.setVisibility(View.GONE);
            wkVBinding.submitBtn.setVisibility(View.GONE);
        } else if (status.equals(StringDecoder._se_v1("").intern())) {
            wkVBinding.statusTitleTv.setText(StringRes.real_name_submitted_title);
            wkVBinding.statusDescTv.setText(StringRes.real_name_submitted_desc);
            wkVBinding.realNameTv.setVisibility(View.GONE);
            wkVBinding.idCardTv.setVisibility(View.GONE);
            // The submission time follows the same rule: it is hidden when missing or empty.
            wkVBinding.submitTimeTv.setVisibility(realNameStatus.submitted_at != null && !realNameStatus.submitted_at.isEmpty() ? View.VISIBLE : View.GONE);
            wkVBinding.submitTimeTv.setText(getString(StringRes.submitted_at_label) + StringDecoder._se_v1("").intern() + (realNameStatus.submitted_at != null ? realNameStatus.submitted_at : ""));
            wkVBinding.rejectReasonTv.setVisibility(View.GONE);
            wkVBinding.submitBtn.setVisibility(View.GONE);
        } else if (status.equals(StringDecoder._se_v1("").intern())) {
            wkVBinding.statusTitleTv.setText(StringRes.real_name_rejected_title);
            wkVBinding.statusDescTv.setText(StringRes.real_name_rejected_desc);
            wkVBinding.realNameTv.setVisibility(View.GONE);
            wkVBinding.idCardTv.setVisibility(View.GONE);
            wkVBinding.submitTimeTv.setVisibility(View.GONE);
            wkVBinding.rejectReasonTv.setVisibility(realNameStatus.reject_reason != null && !realNameStatus.reject_reason.isEmpty() ? View.VISIBLE : View.GONE);
            wkVBinding.rejectReasonTv.setText(getString(StringRes.reject_reason_label) + StringDecoder._se_v1("").intern() + (realNameStatus.reject_reason != null ? realNameStatus.reject_reason : ""));
            // The button shows resubmit text here, but a click still opens the screen only if the
            // stored status reports unverified or rejected.
            wkVBinding.submitBtn.setVisibility(View.VISIBLE);
            wkVBinding.submitBtn.setText(StringRes.resubmit);
        } else { // unverified or unknown status
            wkVBinding.statusTitleTv.setText(StringRes.real_name_unverified_title);
            wkVBinding.statusDescTv.setText(StringRes.real_name_unverified_desc);
            wkVBinding.realNameTv.setVisibility(View.GONE);
            wkVBinding.idCardTv.setVisibility(View.GONE);
            wkVBinding.submitTimeTv.setVisibility(View.GONE);
            wkVBinding.rejectReasonTv.setVisibility(View.GONE);
            wkVBinding.submitBtn.setVisibility(View.VISIBLE);
            wkVBinding.submitBtn.setText(StringRes.go_verify);
        }
    }
}
