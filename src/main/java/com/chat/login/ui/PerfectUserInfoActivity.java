/*
 * save trims the typed name, refuses an empty one and sends it to the server. Once the server
 * accepts it, save writes the name into the locally stored user info and opens the main tab screen
 * as the only task.
 */
package com.chat.login.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.WKConfig;
import com.chat.base.entity.UserInfoEntity;
import com.chat.base.net.entity.CommonResponse;
import com.chat.login.R;
import com.chat.login.service.LoginModel;
import com.chat.uikit.TabActivity;

import app.binding.AvatarEditBinding;
import app.cache.remote.ApiCallback;

/** A new user without a name sets it before entering the app. */
public class PerfectUserInfoActivity extends WKBaseActivity<AvatarEditBinding> {

    @Override
    protected AvatarEditBinding getViewBinding() {
        return AvatarEditBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.perfect_user_info_title);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
        wkVBinding.saveButton.setOnClickListener(v -> save());
    }

    private void save() {
        String name = String.valueOf(wkVBinding.nameInput.getText()).trim();
        // A name of only spaces counts as empty because it was trimmed first.
        if (TextUtils.isEmpty(name)) {
            showToast(getString(R.string.name_empty));
            return;
        }
        LoginModel.getInstance().updateName(name, new ApiCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse data) {
                // The local copy changes only after the server accepts the name, so a failed
                // request leaves the stored user unchanged.
                UserInfoEntity userInfo = WKConfig.getInstance().getUserInfo();
                userInfo.name = name;
                WKConfig.getInstance().saveUserInfo(userInfo);
                Intent intent = new Intent(PerfectUserInfoActivity.this, TabActivity.class);
                // NEW_TASK with CLEAR_TASK drops the login screens from the back stack, so Back
                // from the tabs leaves the app instead of returning here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }
        });
    }
}
