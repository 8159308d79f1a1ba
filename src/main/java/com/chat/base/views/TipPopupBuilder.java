package com.chat.base.views;

import android.view.View;
import android.widget.TextView;

/**
 * A tip shown in a chat cell: its text goes into the given text view and, when clickable, a tap on it
 * calls back with the tip's action text.
 */
public class TipPopupBuilder {
    public interface OnActionListener {
        void onAction(View view, String actionText);
    }

    private int style;
    private boolean clickable;
    private String actionText;
    private CharSequence text;
    private View textView;

    public TipPopupBuilder setStyle(int style) {
        this.style = style;
        return this;
    }

    public TipPopupBuilder setClickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public TipPopupBuilder setActionText(String actionText) {
        this.actionText = actionText;
        return this;
    }

    public TipPopupBuilder setText(CharSequence text) {
        this.text = text;
        return this;
    }

    public TipPopupBuilder setTextView(View textView) {
        this.textView = textView;
        return this;
    }

    public void bind(OnActionListener listener) {
        if (textView instanceof TextView) {
            ((TextView) textView).setText(text);
            if (style != 0) ((TextView) textView).setTextAppearance(style);
        }
        textView.setClickable(clickable);
        textView.setOnClickListener(clickable && listener != null ? v -> listener.onAction(v, actionText) : null);
    }
}
