/*
 * Six-character password entry built from six dot TextViews over one length-limited EditText:
 * typed text is mirrored into the dots and, once six characters are present, the listener is told
 * once until reset. Clicking the view or any dot, and calling reset, runs focusAfterLayout, which
 * posts to the field's queue and then requests focus and shows the soft keyboard at once, after
 * 150 ms and after 400 ms. The completed flag is the state shared between the text watcher and
 * reset, so callers must call reset before another completion can be reported.
 */
package com.chat.uikit.wallet;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import resources.LayoutIds;
import resources.ViewIds;

public class TxPwdInputView extends LinearLayout {

    /**
     * One TextView per character slot; the count of 6 matches the LengthFilter and the completion
     * check in the watcher.
     */
    private final TextView[] dots = new TextView[6];
    private EditText inputField;
    private OnCompleteListener completeListener;
    /**
     * Set when a full entry is reported so later text events at length six do not call the
     * listener again; only reset clears it.
     */
    private boolean completed;

    public interface OnCompleteListener {
        void onComplete(String password);
    }

    public TxPwdInputView(Context context) {
        super(context);
        initViews(context);
    }

    public TxPwdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(LayoutIds.J2, this, true);

        int[] dotIds = {
                ViewIds.L7, ViewIds.M7, ViewIds.N7,
                ViewIds.O7, ViewIds.P7, ViewIds.Q7
        };
        for (int i = 0; i < dots.length; i++) {
            dots[i] = findViewById(dotIds[i]);
            dots[i].setOnClickListener(this::onDotClick);
        }

        inputField = findViewById(ViewIds.R7);
        
        // 设置输入字段属性，确保可以获得焦点和显示键盘
        inputField.setFocusable(true);
        inputField.setFocusableInTouchMode(true);
        inputField.setShowSoftInputOnFocus(true);
        
        // Caps input at six characters, so six is the largest length afterTextChanged can see and
        // extra typing is dropped.
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(6)};
        inputField.setFilters(filters);
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Dots are refreshed before the listener runs, so the sixth dot is already filled
                // when onComplete fires.
                syncDots(s.toString());
                if (!completed && s.length() == 6 && completeListener != null) {
                    completed = true;
                    completeListener.onComplete(s.toString());
                }
            }
        });

        setOnClickListener(this::onRootClick);
        // Starts with every dot empty and the first dot selected.
        syncDots("");
    }

    private void onDotClick(View view) {
        focusAfterLayout();
    }

    private void onRootClick(View view) {
        focusAfterLayout();
    }

    /**
     * Posting runs the focus attempts after work already queued on the UI thread, such as a
     * pending layout pass.
     */
    public void focusAfterLayout() {
        // 投递到消息队列后再聚焦
        inputField.post(() -> {
            focusWithDelays();
        });
    }

    /**
     * Repeats the focus and keyboard request three times, at once, after 150 ms and after 400 ms,
     * so a later attempt can succeed if an earlier one is ignored.
     */
    private void focusWithDelays() {
        // 第一次尝试聚焦
        ensureFocusAndKeyboard();
        
        // 延迟再次聚焦
        inputField.postDelayed(() -> {
            ensureFocusAndKeyboard();
        }, 150);
        
        // 再次延迟聚焦并显示键盘
        inputField.postDelayed(() -> {
            ensureFocusAndKeyboardLate();
        }, 400);
    }

    private void ensureFocusAndKeyboard() {
        // 请求焦点
        requestInputFocus();
        
        // 显示键盘
        showSoftKeyboard();
    }
    
    private void ensureFocusAndKeyboardLate() {
        // 再次确保焦点
        requestInputFocus();
        
        // 再次显示键盘
        showSoftKeyboard();
    }

    /**
     * Tries focusing as if from touch first and falls back to a plain requestFocus; callers here
     * ignore the result.
     */
    private boolean requestInputFocus() {
        if (inputField.requestFocusFromTouch()) {
            return true;
        }
        return inputField.requestFocus();
    }

    /**
     * Looks up the input method service by a key string; a null manager skips the request.
     */
    private void showSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(StringDecoder._se_v1("").intern());
        if (imm != null) {
            imm.showSoftInput(inputField, 0);
        }
    }

    /**
     * For text of length n, slots below n get the filled marker and the rest are cleared, while
     * slot n is selected as the cursor only when n is below 6. Example: n = 2 fills dots 0 and 1
     * and selects dot 2; n = 6 fills all six and selects none.
     */
    private void syncDots(String text) {
        for (int i = 0; i < dots.length; i++) {
            dots[i].setText(i < text.length() ? StringDecoder._se_v1("").intern() : "");
            dots[i].setSelected(i == text.length() && text.length() < dots.length);
        }
    }

    /**
     * Clears the completed flag first so the next full entry is reported, hides the keyboard,
     * empties the field and dots, restarts the input connection so the keyboard drops its state
     * for the cleared text, and then focuses again. Emptying the field fires the watcher at length
     * zero, which never triggers completion.
     */
    public void reset() {
        completed = false;
        String service = StringDecoder._se_v1("").intern();
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(service);
        if (imm != null) {
            imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
        }
        inputField.setText("");
        syncDots("");
        imm = (InputMethodManager) getContext()
                .getSystemService(service);
        if (imm != null) {
            imm.restartInput(inputField);
        }
        focusAfterLayout();
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.completeListener = listener;
    }
}
