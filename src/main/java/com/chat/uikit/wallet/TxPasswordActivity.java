/*
 * Drives a multi-step transaction password screen where the intent's action extra picks one of two
 * flows, each collecting six-character entries from the input view one step at a time. One flow
 * gathers an old password, a new one and a confirmation and sends them to
 * WalletRepository.changeTxPassword; the other gathers a password and its confirmation for
 * setTxPassword. The step counter and the stored old and new passwords are shared by
 * onPasswordEntered, refreshHint and resetSteps, so the hint follows the current step. A
 * successful request returns RESULT_OK and finishes; a failure shows the message and starts over
 * from step one.
 */
package com.chat.uikit.wallet;

import android.view.View;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import com.alibaba.fastjson2.JSONObject;
import com.chat.base.base.WKBaseActivity;

import app.cache.remote.ApiCallback;
import app.ui.binding.PasswordInputBinding;
import app.wallet2.WalletRepository;
import resources.StringRes;

public class TxPasswordActivity extends WKBaseActivity<PasswordInputBinding> {

    /**
     * Current entry step, starting at 1: the three-step flow moves 1 to 2 to 3, the two-step flow
     * 1 to 2, and resetSteps returns it to 1.
     */
    private int step = 1;
    private String action = StringDecoder._se_v1("").intern();
    private String oldPassword;
    private String newPassword;

    @Override
    protected PasswordInputBinding getViewBinding() {
        return PasswordInputBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // A missing extra is replaced by a fixed fallback, so action is never null after this
        // block.
        action = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        if (action == null) {
            action = StringDecoder._se_v1("").intern();
        }

        // Each full entry in the input view calls onPasswordEntered; the button callback starts
        // recovery with PasswordCallback reporting the outcome.
        wkVBinding.passwordInput.setOnCompleteListener(this::onPasswordEntered);
        wkVBinding.submitButton.setOnClickListener(this::onForgotClick);
        // Shows the first-step hint before any input arrives.
        refreshHint();

        // 延迟聚焦并显示键盘
        wkVBinding.passwordInput.focusAfterLayout();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // 窗口获得焦点时再次尝试聚焦
            wkVBinding.passwordInput.focusAfterLayout();
        }
    }

    /**
     * Stores each entry by step and submits only on the last one. Example in the three-step flow:
     * the first entry becomes oldPassword (step 2), the second becomes newPassword (step 3), and
     * the third is passed as the confirmation. reset() between steps clears the field and re-arms
     * the view's completion flag; without it the next six characters would not call back.
     */
    private void onPasswordEntered(String password) {
        if (StringDecoder._se_v1("").intern().equals(action)) {
            if (step == 1) {
                oldPassword = password;
                step = 2;
                refreshHint();
                wkVBinding.passwordInput.reset();
            } else if (step == 2) {
                newPassword = password;
                step = 3;
                refreshHint();
                wkVBinding.passwordInput.reset();
            } else {
                submitChangePassword(oldPassword, newPassword, password);
            }
        } else {
            if (step == 1) {
                newPassword = password;
                step = 2;
                refreshHint();
                wkVBinding.passwordInput.reset();
            } else {
                submitSetPassword(newPassword, password);
            }
        }
    }

    private void onForgotClick(View view) {
        WalletRepository.instance().recoverTxPassword(new PasswordCallback(this));
    }

    /**
     * Runs after a failed request: drops both stored passwords and returns to the first hint, so
     * the user re-enters every value.
     */
    private void resetSteps() {
        step = 1;
        newPassword = null;
        oldPassword = null;
        refreshHint();
        wkVBinding.passwordInput.reset();
    }

    /**
     * On success shows a confirmation toast, returns RESULT_OK to the caller and closes; on
     * failure shows the message and restarts entry. onSuccess casts the result to JSONObject
     * before handing it to showSuccess.
     */
    private void submitChangePassword(String oldPwd, String newPwd, String confirmPwd) {
        WalletRepository.instance().changeTxPassword(oldPwd, newPwd, confirmPwd, new ApiCallback() {
            public void showSuccess(JSONObject object) {
                showToast(getString(StringRes.Vc));
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(int code, String message) {
                showToast(message);
                resetSteps();
            }

            @Override
            public void onSuccess(Object o) {
                showSuccess((JSONObject) o);
            }
        });
    }

    /**
     * Same success and failure handling as submitChangePassword, but sends only the password and
     * its confirmation.
     */
    private void submitSetPassword(String password, String confirm) {
        WalletRepository.instance().setTxPassword(password, confirm, new ApiCallback() {
            public void showSuccess(JSONObject object) {
                showToast(getString(StringRes.ed));
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(int code, String message) {
                showToast(message);
                resetSteps();
            }

            @Override
            public void onSuccess(Object o) {
                showSuccess((JSONObject) o);
            }
        });
    }

    /**
     * Maps flow and step to a hint: the three-step flow has a distinct hint for each step, while
     * the two-step flow reuses the second and third hints of the three-step flow for its steps 1
     * and 2.
     */
    private void refreshHint() {
        int hintRes;
        if (StringDecoder._se_v1("").intern().equals(action)) {
            if (step == 1) {
                hintRes = StringRes.bd;
            } else if (step == 2) {
                hintRes = StringRes.Zc;
            } else {
                hintRes = StringRes.Wc;
            }
        } else {
            hintRes = step == 1 ? StringRes.Zc : StringRes.Wc;
        }
        wkVBinding.hintText.setText(hintRes);
        wkVBinding.submitButton.setVisibility(android.view.View.GONE);
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(StringRes.fd);
    }
}
