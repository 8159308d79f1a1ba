/*
 * Asks the user to confirm a web login started by scanning a code. The scanned auth code arrives
 * as an intent extra, the first button sends it to the server, and the second button just closes
 * the screen. The shared button bar is reused with its third button hidden.
 */
package com.chat.login.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.net.entity.CommonResponse;
import com.chat.login.R;
import com.chat.login.service.LoginModel;

import app.cache.remote.ApiCallback;
import app.ui.binding.ButtonBarBinding;

/** Opened from a scanned web-login code: the user confirms, and the server grants the web session. */
public class WKWebLoginConfirmActivity extends WKBaseActivity<ButtonBarBinding> {
    /**
     * Read once in initView; null or empty when the intent lacks the extra.
     */
    private String authCode;

    @Override
    protected ButtonBarBinding getViewBinding() {
        return ButtonBarBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.web_login_confirm_title);
    }

    @Override
    protected void initView() {
        // the extra's key is the one chatentry.EndpointRegistry puts the scanned code under
        authCode = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        wkVBinding.titleText.setText(R.string.web_login_confirm_title);
        wkVBinding.firstButton.setText(R.string.web_login_confirm);
        wkVBinding.secondButton.setText(R.string.cancel_login);
        wkVBinding.thirdButton.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        wkVBinding.secondButton.setOnClickListener(v -> finish());
        wkVBinding.firstButton.setOnClickListener(v -> {
            // Without a code there is nothing to grant, so confirming only closes the screen.
            if (TextUtils.isEmpty(authCode)) {
                finish();
                return;
            }
            LoginModel.getInstance().grantWebLogin(authCode, new ApiCallback<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse data) {
                    showToast(getString(R.string.web_login_granted));
                    finish();
                }

                @Override
                public void onFail(int code, String msg) {
                    // On failure the screen stays open, so the user can confirm again or cancel.
                    showToast(msg);
                }
            });
        });
    }
}
