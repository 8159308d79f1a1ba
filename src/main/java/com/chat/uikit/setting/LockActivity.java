/*
 * Shows a passcode screen whose unlock button checks the typed code with AppLockManager. A match
 * suppresses the lock requirement and closes the screen. A miss counts a failure, clears the field
 * and shows how many attempts are left. Back sends the task to the background, and destroying the
 * screen clears the lock-showing state.
 */
package com.chat.uikit.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.R;

import app.chatsettings.AppLockManager;

/** The app lock screen: the passcode unlocks the app; a wrong one counts as a failed attempt. */
public class LockActivity extends WKBaseActivity<ViewBinding> {
    private EditText passcodeInput;
    private TextView messageText;

    @Override
    protected ViewBinding getViewBinding() {
        View root = getLayoutInflater().inflate(R.layout.act_social_lock, null, false);
        return () -> root;
    }

    @Override
    protected void initView() {
        passcodeInput = findViewById(R.id.social_lock_input);
        messageText = findViewById(R.id.social_lock_message);
        findViewById(R.id.social_lock_unlock).setOnClickListener(v -> unlock());
    }

    private void unlock() {
        if (AppLockManager.verifyPasscode(passcodeInput.getText().toString())) {
            AppLockManager.suppressLockRequirement();
            finish();
            return;
        }
        // The attempts left are the maximum minus the value incrementFailCount returns, e.g. 5
        // minus 3 gives 2; max(0, …) stops the count going negative once failures pass the limit.
        int left = Math.max(0, AppLockManager.getMaxAttempts() - AppLockManager.incrementFailCount());
        passcodeInput.setText("");
        messageText.setText(getString(R.string.social_lock_wrong, left));
    }

    @Override
    public void onBackPressed() {
        // Back moves the whole task behind other apps instead of finishing, so Back cannot dismiss
        // the lock screen.
        moveTaskToBack(true);
    }

    @Override
    protected void onDestroy() {
        AppLockManager.clearLockShowing();
        super.onDestroy();
    }
}
