/*
 * Turns touches into recording control. Down asks the listener to prepare and, if it agrees,
 * starts AudioRecordManager with the path from onRecordStart. Moving above the top edge and back
 * fires the slide callbacks. Up stops or cancels depending on where the finger is. recording is
 * true only while a started recording runs, so stop and cancel each act once.
 */
package com.chat.uikit.view.voice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Hold-to-talk button: pressing starts a recording into the file the listener names, releasing stops it and hands
 * it over, sliding up out of the button and releasing there cancels it.
 */
public class RecordAudioView extends AppCompatButton {

    public interface RecordAudioListener {
        boolean onRecordPrepare();

        String onRecordStart();

        boolean onRecordStop();

        boolean onRecordCancel();

        void onSlideTop();

        void onFingerPress();
    }

    private RecordAudioListener listener;
    private boolean recording;
    private boolean slidOut;

    public RecordAudioView(Context context) {
        super(context);
    }

    public RecordAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecordAudioListener(RecordAudioListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener the button handles touches like a plain button.
        if (listener == null) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (listener.onRecordPrepare()) {
                    // recording stays false when startRecord fails, so the following moves and the
                    // up do nothing.
                    recording = AudioRecordManager.getInstance().startRecord(listener.onRecordStart());
                    slidOut = false;
                }
                // DOWN must be consumed, or the view would not receive the MOVE and UP events that
                // follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!recording) return true;
                // Y is relative to the view, so a negative value means the finger is above its top
                // edge. The callbacks fire only when that state changes, e.g. once on leaving and
                // once on coming back.
                boolean out = event.getY() < 0;
                if (out != slidOut) {
                    slidOut = out;
                    if (out) {
                        listener.onSlideTop();
                    } else {
                        listener.onFingerPress();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (slidOut) {
                    cancelRecord();
                } else {
                    stopRecord();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture, such as a parent taking over the touch, throws the
                // recording away.
                cancelRecord();
                return true;
            default:
                return true;
        }
    }

    /**
     * Public, so the owner can also end a recording from outside the gesture; the flag check makes
     * repeat calls do nothing.
     */
    public void stopRecord() {
        if (!recording) return;
        recording = false;
        AudioRecordManager.getInstance().stopRecord();
        listener.onRecordStop();
    }

    private void cancelRecord() {
        if (!recording) return;
        recording = false;
        AudioRecordManager.getInstance().stopRecord();
        listener.onRecordCancel();
    }
}
