/*
 * Image view for tappable pictures. The framework calls drawableStateChanged when the pressed
 * state flips, and this view then dims the image or removes the dimming. onDraw paints the image
 * first and then, when a stroke width is set, a light grey border on top of it.
 */
package com.chat.base.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that dims while pressed and can draw a border of a given stroke width.
 */
public class FilterImageView extends AppCompatImageView {
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 0, the default, means no border is drawn.
     */
    private float strokeWidth;

    public FilterImageView(Context context) {
        this(context, null);
    }

    public FilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.LTGRAY);
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        strokePaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (isPressed()) {
            // Black at alpha 80 of 255 goes over the drawable while the view is pressed;
            // clearColorFilter restores the image.
            setColorFilter(Color.argb(80, 0, 0, 0));
        } else {
            clearColorFilter();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (strokeWidth > 0) {
            // The stroke is centred on its path, so it is inset by half its width. Example: a
            // width of 4 draws the rect from 2 to width - 2, which keeps the whole line inside the
            // view.
            float half = strokeWidth / 2;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, strokePaint);
        }
    }
}
