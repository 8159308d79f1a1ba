package com.chat.base.ui.components;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * The screens' loading dialog. Its callers name its members as the popup library they were written
 * against does: J() shows it, W(title) sets its text, p() dismisses it.
 */
public class LoadingPopup {
    private final Dialog dialog;
    private final TextView textView;

    public LoadingPopup(Context context) {
        dialog = new Dialog(context);
        textView = new TextView(context);
        textView.setPadding(48, 48, 48, 48);
        dialog.setContentView(textView);
    }

    public LoadingPopup J() {
        dialog.show();
        return this;
    }

    public LoadingPopup W(CharSequence title) {
        textView.setText(title);
        return this;
    }

    public void p() {
        dialog.dismiss();
    }
}
