/*
 * Builds a modal AlertDialog around an inflated password layout that holds a message, a hint view,
 * a TxPwdInputView and a cancel button. The static show method constructs it, shows it and forces
 * the soft keyboard visible. When the input view reports completion, the dialog closes and then
 * passes the entered text to the callback. When the dialog is shown, the input is asked to take
 * focus once it has been laid out.
 */
package com.chat.uikit.wallet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import resources.LayoutIds;
import resources.StringRes;
import resources.ViewIds;

/** Dialog that asks for the wallet transaction password. */
public class PasswordDialog {

    public interface PasswordCallback {
        void onPasswordEntered(String password);
    }

    private final AlertDialog dialog;
    private final TxPwdInputView passwordInput;
    private final TextView hintView;

    private PasswordDialog(Activity activity, String message, PasswordCallback callback) {
        View content = LayoutInflater.from(activity).inflate(LayoutIds.passwordDialog, null);

        TextView messageView = content.findViewById(ViewIds.passwordMessage);
        messageView.setText(message);

        hintView = content.findViewById(ViewIds.passwordHint);
        passwordInput = content.findViewById(ViewIds.passwordInput);

        dialog = new AlertDialog.Builder(activity)
                .setView(content)
                .setNegativeButton(StringRes.cancel, (actionDialog, which) -> actionDialog.dismiss())
                .create();

        // The callback is reached only through this listener; the cancel button dismisses the
        // dialog without ever calling it.
        passwordInput.setOnCompleteListener(password -> completeInput(callback, password));
        dialog.setOnShowListener(this::onShown);
    }

    /**
     * Dismissing before notifying means the callback always runs with this dialog already closed.
     */
    private void completeInput(PasswordCallback callback, String password) {
        dialog.dismiss();
        callback.onPasswordEntered(password);
    }

    private void onShown(DialogInterface shown) {
        passwordInput.focusAfterLayout();
    }

    public static PasswordDialog show(Activity activity, String message, PasswordCallback callback) {
        PasswordDialog passwordDialog = new PasswordDialog(activity, message, callback);
        passwordDialog.dialog.show();
        // The window is checked before use, and the mode is applied after show() so the keyboard
        // stays visible for the password input.
        if (passwordDialog.dialog.getWindow() != null) {
            passwordDialog.dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        return passwordDialog;
    }
}
