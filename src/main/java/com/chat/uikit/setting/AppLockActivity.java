/*
 * Settings screen that turns the app lock on, changes its passcode or turns it off, each through
 * an AlertDialog whose fields are checked with AppLockManager. Each button first checks whether
 * the lock is on, then opens a dialog. The dialog's OK handler validates the input, saves or
 * clears the passcode, and calls refreshLockState so the status text follows the stored state.
 * Passcode fields take only masked digits, up to six, and text is trimmed before any check.
 */
package com.chat.uikit.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.utils.ToastUtil;

import binding.AppLockBinding;
import app.chatsettings.AppLockManager;
import click.ClickUtils;

import resources.StringRes;

public class AppLockActivity extends WKBaseActivity<AppLockBinding> {

    @Override
    protected void setTitle(TextView tvTitle) {
        tvTitle.setText(StringRes.app_lock);
    }

    @Override
    protected AppLockBinding getViewBinding() {
        return AppLockBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initPresenter() {
        // Turns off overscroll drag, load more and refresh on lockSwitch, so it does not react to
        // those gestures.
        wkVBinding.lockSwitch.setEnableOverScrollDrag(false);
        wkVBinding.lockSwitch.setEnableLoadMore(false);
        wkVBinding.lockSwitch.setEnableRefresh(false);
    }

    @Override
    protected void initView() {
        // Shows on or off as soon as the screen opens.
        refreshLockState();
    }

    @Override
    protected void initListener() {
        ClickUtils.setOnClick(wkVBinding.enableButton, this::onEnableClick);
        ClickUtils.setOnClick(wkVBinding.changePasswordButton, this::onChangePasswordClick);
        ClickUtils.setOnClick(wkVBinding.disableButton, this::onDisableClick);
    }

    private void onEnableClick(View view) {
        // When the lock is already on, enabling again opens the change dialog, so the old passcode
        // must be given.
        if (AppLockManager.isLockEnabled()) {
            showChangePasswordDialog();
            return;
        }
        showSetPasswordDialog();
    }

    private void onChangePasswordClick(View view) {
        // Changing and disabling need the lock to be on; otherwise only a toast is shown.
        if (!AppLockManager.isLockEnabled()) {
            showToast(getString(StringRes.app_lock_not_enabled));
            return;
        }
        showChangePasswordDialog();
    }

    private void onDisableClick(View view) {
        if (!AppLockManager.isLockEnabled()) {
            showToast(getString(StringRes.app_lock_not_enabled));
            return;
        }
        showDisableDialog();
    }

    private void showSetPasswordDialog() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // setPadding takes pixels; each dialog builds its own layout and fresh inputs.
        layout.setPadding(50, 30, 50, 10);
        EditText etPassword = createPasswordInput();
        etPassword.setHint(StringRes.app_lock_new_passcode_hint);
        EditText etConfirm = createPasswordInput();
        etConfirm.setHint(StringRes.app_lock_confirm_passcode_hint);
        layout.addView(etPassword);
        layout.addView(etConfirm);
        // An AlertDialog closes after OK whatever the result, so a failed check shows a toast and
        // the user must open the dialog again.
        new AlertDialog.Builder(this)
                .setTitle(StringRes.app_lock_set_title)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        onSetPasswordConfirm(etPassword, etConfirm, dialog, which))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void showChangePasswordDialog() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(50, 30, 50, 10);
        EditText etOldPassword = createPasswordInput();
        etOldPassword.setHint(StringRes.app_lock_old_passcode_hint);
        EditText etNewPassword = createPasswordInput();
        etNewPassword.setHint(StringRes.app_lock_new_passcode_hint);
        EditText etConfirm = createPasswordInput();
        etConfirm.setHint(StringRes.app_lock_confirm_passcode_hint);
        layout.addView(etOldPassword);
        layout.addView(etNewPassword);
        layout.addView(etConfirm);
        new AlertDialog.Builder(this)
                .setTitle(StringRes.app_lock_change_title)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        onChangePasswordConfirm(etOldPassword, etNewPassword, etConfirm, dialog, which))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void showDisableDialog() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(50, 30, 50, 10);
        EditText etPassword = createPasswordInput();
        etPassword.setHint(StringRes.app_lock_passcode_hint);
        layout.addView(etPassword);
        new AlertDialog.Builder(this)
                .setTitle(StringRes.app_lock_disable_title)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        onDisableConfirm(etPassword, dialog, which))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void onSetPasswordConfirm(EditText etPassword, EditText etConfirm,
                                      DialogInterface dialog, int which) {
        // Both entries are trimmed first, so surrounding spaces never count toward the passcode.
        String password = etPassword.getText().toString().trim();
        String confirm = etConfirm.getText().toString().trim();
        // Format is checked before the match, so an invalid passcode reports the format error even
        // when both entries agree.
        if (!AppLockManager.isValidPasscode(password)) {
            showToast(getString(StringRes.app_lock_invalid_passcode));
            return;
        }
        if (!password.equals(confirm)) {
            showToast(getString(StringRes.app_lock_passcode_mismatch));
            return;
        }
        // Reached only when the passcode is valid and both entries match; neither failure stores
        // anything.
        AppLockManager.savePasscode(password);
        ToastUtil.getInstance().showInfo(getString(StringRes.app_lock_enabled));
        refreshLockState();
    }

    private void onChangePasswordConfirm(EditText etOldPassword, EditText etNewPassword,
                                         EditText etConfirm, DialogInterface dialog, int which) {
        // The old passcode is verified first, so a wrong one is reported before the new entries
        // are looked at.
        if (!AppLockManager.verifyPasscode(etOldPassword.getText().toString().trim())) {
            showToast(getString(StringRes.app_lock_wrong_passcode));
            return;
        }
        String newPassword = etNewPassword.getText().toString().trim();
        String confirm = etConfirm.getText().toString().trim();
        if (!AppLockManager.isValidPasscode(newPassword)) {
            showToast(getString(StringRes.app_lock_invalid_passcode));
            return;
        }
        if (!newPassword.equals(confirm)) {
            showToast(getString(StringRes.app_lock_passcode_mismatch));
            return;
        }
        // The new passcode replaces the old one only after all three checks pass.
        AppLockManager.savePasscode(newPassword);
        ToastUtil.getInstance().showInfo(getString(StringRes.app_lock_passcode_changed));
        refreshLockState();
    }

    private void onDisableConfirm(EditText etPassword, DialogInterface dialog, int which) {
        // Turning the lock off needs the current passcode; a wrong entry leaves every lock setting
        // as it was.
        if (!AppLockManager.verifyPasscode(etPassword.getText().toString().trim())) {
            showToast(getString(StringRes.app_lock_wrong_passcode));
            return;
        }
        AppLockManager.clearLockSettings();
        ToastUtil.getInstance().showInfo(getString(StringRes.app_lock_disabled));
        refreshLockState();
    }

    /**
     * Digits only, masked as a password, and the LengthFilter stops input at six characters; what
     * counts as a valid passcode is decided by AppLockManager.isValidPasscode.
     */
    private EditText createPasswordInput() {
        EditText editText = new EditText(this);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        return editText;
    }

    /**
     * Reads the stored state each time rather than caching it, so the text matches after any
     * change.
     */
    private void refreshLockState() {
        wkVBinding.statusText.setText(AppLockManager.isLockEnabled() ? StringRes.app_lock_status_on : StringRes.app_lock_status_off);
    }

}
