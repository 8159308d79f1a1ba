/*
 * Lets a user set a new login password by phone. A phone field is built in code beside an
 * area-code label. A send-code tap asks the server for a code, and the confirm tap submits phone,
 * code and new password. The area code starts at ChooseAreaCodeActivity's default and is replaced
 * by whatever that screen returns through the launcher registered in initView. Both server calls
 * share one callback class, whose flag decides whether success only reports that the code was sent
 * or also closes the screen.
 */
package com.chat.login.ui;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatEditText;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.net.entity.CommonResponse;
import com.chat.login.R;
import com.chat.login.service.LoginModel;

import app.binding.LoginBinding;
import app.cache.remote.ApiCallback;

/** Reset the login password with a code the server sends to the phone. */
public class WKResetLoginPwdActivity extends WKBaseActivity<LoginBinding> {
    /**
     * Area code sent with both requests. It changes only when ChooseAreaCodeActivity returns a
     * data intent, and becomes null if that intent carries no EXTRA_CODE extra.
     */
    private String zone = ChooseAreaCodeActivity.DEFAULT_CODE;
    private AppCompatEditText phoneInput;
    private ActivityResultLauncher<Intent> chooseAreaCode;

    @Override
    protected LoginBinding getViewBinding() {
        return LoginBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.reset_pwd_title);
    }

    @Override
    protected void initView() {
        wkVBinding.titleText.setText(R.string.reset_pwd_title);
        wkVBinding.hintText.setText(zone);
        // The phone field exists only in code, added to phoneLayout; both click handlers read it
        // through this field.
        phoneInput = new AppCompatEditText(this);
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        wkVBinding.phoneLayout.addView(phoneInput);
        // Registered while the activity is being set up, as AndroidX requires result launchers to
        // be registered before the activity is started. A pick that returns no data intent leaves
        // the current zone as it is.
        chooseAreaCode = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getData() != null) {
                zone = result.getData().getStringExtra(ChooseAreaCodeActivity.EXTRA_CODE);
                wkVBinding.hintText.setText(zone);
            }
        });
    }

    @Override
    protected void initListener() {
        wkVBinding.hintText.setOnClickListener(v -> chooseAreaCode.launch(new Intent(this, ChooseAreaCodeActivity.class)));
        wkVBinding.sendCodeText.setOnClickListener(v -> {
            String phone = String.valueOf(phoneInput.getText()).trim();
            if (TextUtils.isEmpty(phone)) {
                showToast(getString(R.string.login_account_empty));
                return;
            }
            // false: success shows the code-sent toast and keeps the screen open so the code can
            // be typed.
            LoginModel.getInstance().sendResetCode(zone, phone, new Result(false));
        });
        wkVBinding.loginButton.setOnClickListener(v -> reset());
    }

    private void reset() {
        String phone = String.valueOf(phoneInput.getText()).trim();
        String code = String.valueOf(wkVBinding.codeInput.getText()).trim();
        // Unlike phone and code, the password is not trimmed, so leading or trailing spaces stay
        // part of it.
        String password = String.valueOf(wkVBinding.passwordInput.getText());
        // Checks run in field order and stop at the first empty field, so each tap shows at most
        // one toast.
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.login_account_empty));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast(getString(R.string.code_empty));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast(getString(R.string.login_pwd_empty));
            return;
        }
        LoginModel.getInstance().resetPwd(zone, phone, code, password, new Result(true));
    }

    /**
     * Inner class, so its callbacks can toast on and finish this activity.
     */
    private class Result implements ApiCallback<CommonResponse> {
        private final boolean finishOnSuccess;

        Result(boolean finishOnSuccess) {
            this.finishOnSuccess = finishOnSuccess;
        }

        @Override
        public void onSuccess(CommonResponse data) {
            showToast(getString(finishOnSuccess ? R.string.reset_pwd_done : R.string.code_sent));
            if (finishOnSuccess) finish();
        }

        @Override
        public void onFail(int code, String msg) {
            // Failure shows the server's message and leaves the screen open, so either action can
            // be retried.
            showToast(msg);
        }
    }
}
