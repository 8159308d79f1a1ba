/*
 * login checks the two fields and disables the button while the request runs. On success it opens
 * whichever screen nextScreen picks and closes itself; by then LoginModel has already stored the
 * session. The other links open the reset, register and third-party login screens on top of this
 * one.
 */
package com.chat.login.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.entity.UserInfoEntity;
import com.chat.login.R;
import com.chat.login.service.LoginModel;
import com.chat.uikit.TabActivity;

import app.binding.LoginFormBinding;
import app.cache.remote.ApiCallback;

/** Log in with phone number or account and password. */
public class WKLoginActivity extends WKBaseActivity<LoginFormBinding> {

    @Override
    protected LoginFormBinding getViewBinding() {
        return LoginFormBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.login_title);
    }

    @Override
    protected void initView() {
        wkVBinding.title.setText(R.string.login_title);
    }

    @Override
    protected void initListener() {
        wkVBinding.loginButton.setOnClickListener(v -> login());
        wkVBinding.forgotText.setOnClickListener(v -> startActivity(new Intent(this, WKResetLoginPwdActivity.class)));
        wkVBinding.signupText.setOnClickListener(v -> startActivity(new Intent(this, WKRegisterActivity.class)));
        wkVBinding.iconLeft.setOnClickListener(v -> startActivity(new Intent(this, ThirdLoginActivity.class)));
    }

    private void login() {
        String account = String.valueOf(wkVBinding.emailInput.getText()).trim();
        // The password is not trimmed, so leading or trailing spaces are part of it.
        String password = String.valueOf(wkVBinding.passwordInput.getText());
        if (TextUtils.isEmpty(account)) {
            showToast(getString(R.string.login_account_empty));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast(getString(R.string.login_pwd_empty));
            return;
        }
        // Disabling blocks a second request from double taps; only a failure enables the button
        // again, since success leaves the screen.
        wkVBinding.loginButton.setEnabled(false);
        LoginModel.getInstance().login(account, password, new ApiCallback<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity userInfo) {
                startActivity(new Intent(WKLoginActivity.this, nextScreen(userInfo)));
                finish();
            }

            @Override
            public void onFail(int code, String msg) {
                wkVBinding.loginButton.setEnabled(true);
                showToast(msg);
            }
        });
    }

    /** A user without a name completes the profile first. */
    static Class<?> nextScreen(UserInfoEntity userInfo) {
        // Example: a user whose name is null or empty goes to PerfectUserInfoActivity, and any
        // other name goes to TabActivity; registration uses the same choice.
        return TextUtils.isEmpty(userInfo.name) ? PerfectUserInfoActivity.class : TabActivity.class;
    }
}
