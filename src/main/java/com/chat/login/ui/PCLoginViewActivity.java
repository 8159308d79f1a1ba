/*
 * Reuses a three-button bar layout. The first button asks the server to log the PC session out and
 * closes the screen only on success, the second just closes the screen, and the third is hidden.
 */
package com.chat.login.ui;

import android.view.View;
import android.widget.TextView;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.net.entity.CommonResponse;
import com.chat.login.R;
import com.chat.login.service.LoginModel;

import app.cache.remote.ApiCallback;
import app.ui.binding.ButtonBarBinding;

/** Shows that the account is logged in on a PC, and logs the PC out. */
public class PCLoginViewActivity extends WKBaseActivity<ButtonBarBinding> {

    @Override
    protected ButtonBarBinding getViewBinding() {
        return ButtonBarBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.pc_login_title);
    }

    @Override
    protected void initView() {
        wkVBinding.titleText.setText(R.string.pc_login_title);
        wkVBinding.firstButton.setText(R.string.pc_quit);
        wkVBinding.secondButton.setText(R.string.cancel_login);
        // Only two actions exist, so the unused third button takes no space.
        wkVBinding.thirdButton.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        wkVBinding.secondButton.setOnClickListener(v -> finish());
        // On failure the screen stays open and shows the server's message, so the user can retry
        // or cancel.
        wkVBinding.firstButton.setOnClickListener(v -> LoginModel.getInstance().quitPc(new ApiCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse data) {
                finish();
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }
        }));
    }
}
