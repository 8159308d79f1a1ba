/*
 * zone starts at the default code and is replaced by whatever ChooseAreaCodeActivity returns.
 * register sends zone with the trimmed form fields. On success it opens the screen nextScreen
 * picks as a fresh task, since LoginModel has stored the new session by then.
 */
package com.chat.login.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.entity.UserInfoEntity;
import com.chat.login.R;
import com.chat.login.service.LoginModel;

import app.binding.RegisterBinding;
import app.cache.remote.ApiCallback;

/** Register with area code, phone, name, password and an optional invite code; the new user is logged in. */
public class WKRegisterActivity extends WKBaseActivity<RegisterBinding> {
    private String zone = ChooseAreaCodeActivity.DEFAULT_CODE;
    private ActivityResultLauncher<Intent> chooseAreaCode;

    @Override
    protected RegisterBinding getViewBinding() {
        return RegisterBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.register_title);
    }

    @Override
    protected void initView() {
        wkVBinding.titleText.setText(R.string.register_title);
        wkVBinding.accountLabel.setText(zone);
        // registerForActivityResult must run before the activity reaches STARTED, so the launcher
        // is created here rather than in the click handler.
        chooseAreaCode = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // Leaving the picker without choosing gives no data, so the previous zone and label
            // stay.
            if (result.getData() != null) {
                zone = result.getData().getStringExtra(ChooseAreaCodeActivity.EXTRA_CODE);
                wkVBinding.accountLabel.setText(zone);
            }
        });
    }

    @Override
    protected void initListener() {
        wkVBinding.accountLabel.setOnClickListener(v -> chooseAreaCode.launch(new Intent(this, ChooseAreaCodeActivity.class)));
        wkVBinding.submitButton.setOnClickListener(v -> register());
    }

    private void register() {
        String phone = String.valueOf(wkVBinding.mobileInput.getText()).trim();
        String name = String.valueOf(wkVBinding.nicknameInput.getText()).trim();
        String password = String.valueOf(wkVBinding.passwordInput.getText());
        String inviteCode = String.valueOf(wkVBinding.inviteCodeInput.getText()).trim();
        // Only phone and password are required here; name and invite code may be sent empty.
        if (TextUtils.isEmpty(phone)) {
            // An empty phone reuses the login screen's account-empty message.
            showToast(getString(R.string.login_account_empty));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast(getString(R.string.login_pwd_empty));
            return;
        }
        LoginModel.getInstance().register(zone, phone, name, password, inviteCode, new ApiCallback<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity userInfo) {
                Intent intent = new Intent(WKRegisterActivity.this, WKLoginActivity.nextScreen(userInfo));
                // NEW_TASK with CLEAR_TASK removes the login and register screens, so Back from
                // the next screen does not return to them.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFail(int code, String msg) {
                // A failure keeps the form filled so the user can retry.
                showToast(msg);
            }
        });
    }
}
