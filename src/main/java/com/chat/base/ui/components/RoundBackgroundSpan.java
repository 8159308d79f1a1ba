package com.chat.base.ui.components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/** Draws its text on a rounded background (a tip's pill). */
public class RoundBackgroundSpan extends ReplacementSpan {
    private final int bgColor;
    private final int radius;
    private final int padding;

    public RoundBackgroundSpan(int bgColor, int radius, int padding) {
        this.bgColor = bgColor;
        this.radius = radius;
        this.padding = padding;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // the line takes its height from these metrics: a tip that is all span would be 0 px high without them
        if (fm != null) paint.getFontMetricsInt(fm);
        return (int) paint.measureText(text, start, end) + 2 * padding;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int color = paint.getColor();
        paint.setColor(bgColor);
        canvas.drawRoundRect(new RectF(x, top, x + getSize(paint, text, start, end, null), bottom), radius, radius, paint);
        paint.setColor(color);
        canvas.drawText(text, start, end, x + padding, y, paint);
    }
}
