/*
 * Image span for inline pictures in text. With alignment CENTER it draws the drawable itself,
 * centred on the text between ascent and descent; any other alignment goes to ImageSpan.
 */
package com.chat.base.ui.components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** An image span that, with alignment CENTER, centres the image on the text line; otherwise as ImageSpan. */
public class AlignImageSpan extends ImageSpan {
    public static final int CENTER = 4;

    public AlignImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (getVerticalAlignment() != CENTER) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
            return;
        }
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Example: y = 100, ascent -40, descent 10 and a drawable 30 px high give a text centre of
        // 85 and transY = 70. The image then spans 70 to 100.
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
