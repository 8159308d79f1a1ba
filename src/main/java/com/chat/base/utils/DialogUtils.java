/*
 * Singleton that builds the app's dialogs with AlertDialog. showConfirm goes straight to
 * showDialog, which wires the two buttons to the listener with index 0 or 1 and colours them after
 * the dialog is shown. showInputDialog puts an EditText into a dialog and hands its text to the
 * callback when the positive button is pressed.
 */
package com.chat.base.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * The app's dialogs: a two-button dialog (index 0 = left button, 1 = right button) and a one-line input dialog.
 * A button colour of 0 keeps the default.
 */
public class DialogUtils {
    private static final DialogUtils INSTANCE = new DialogUtils();

    public static DialogUtils getInstance() {
        return INSTANCE;
    }

    public interface IClickListener {
        void onClick(int index);
    }

    public interface IInputBack {
        void onInput(String content);
    }

    public void showDialog(Context context, String title, CharSequence content, boolean cancelable, String leftBtn,
                           String rightBtn, int leftColor, int rightColor, IClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(content).setCancelable(cancelable);
        if (!TextUtils.isEmpty(title)) builder.setTitle(title);
        // An empty or null left text leaves the dialog with only the right button.
        if (!TextUtils.isEmpty(leftBtn)) builder.setNegativeButton(leftBtn, (d, w) -> {
            if (listener != null) listener.onClick(0);
        });
        // The right button is always added, so it is the one button every dialog gets.
        builder.setPositiveButton(rightBtn, (d, w) -> {
            if (listener != null) listener.onClick(1);
        });
        AlertDialog dialog = builder.show();
        // The colours are set after show(), because AlertDialog creates its buttons only once it
        // is shown. The negative button may not exist, hence the null check.
        if (leftColor != 0 && dialog.getButton(AlertDialog.BUTTON_NEGATIVE) != null)
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(leftColor);
        if (rightColor != 0) dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(rightColor);
    }

    public void showConfirm(Context context, String title, CharSequence content, boolean cancelable, String leftBtn,
                            String rightBtn, int leftColor, int rightColor, IClickListener listener) {
        showDialog(context, title, content, cancelable, leftBtn, rightBtn, leftColor, rightColor, listener);
    }

    public void showInputDialog(Context context, String title, String hint, String content, String confirmText,
                                int maxLength, IInputBack back) {
        EditText editText = new EditText(context);
        editText.setHint(hint);
        editText.setText(content);
        // A maxLength of 0 or less leaves the input unlimited.
        if (maxLength > 0) editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // The callback gets the raw text, which may be empty; there is no cancel button, so
        // closing the dialog any other way calls nothing.
        new AlertDialog.Builder(context).setTitle(title).setView(editText)
                .setPositiveButton(confirmText, (d, w) -> back.onInput(editText.getText().toString())).show();
    }
}
