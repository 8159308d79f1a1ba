/*
 * Zooms the whole view with setScaleX and setScaleY while the user pinches. The scale field
 * carries the factor from one gesture to the next, and reset sets both the field and the view back
 * to 1.
 */
package com.chat.uikit.moments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/** The image of the moment image viewer: pinch zooms it (1x to 4x), reset() shows it unzoomed. */
public class MomentZoomImageView extends AppCompatImageView {
    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;

    public MomentZoomImageView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Multiplies the running factor and then clamps it to 1..4. For example, at 3.5 a
                // pinch factor of 1.5 gives 5.25, which is stored as 4.
                scale = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    public void reset() {
        scale = 1f;
        setScaleX(1f);
        setScaleY(1f);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // The detector sees every event first. During a pinch the event is consumed; otherwise the
        // view's normal handling, such as clicks, still applies.
        return scaleDetector.isInProgress() || super.onTouchEvent(event);
    }
}
