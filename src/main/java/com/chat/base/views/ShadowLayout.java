/*
 * The constructor sets up a white anti-aliased paint with a shadow layer and pads the view by 4 dp
 * on each side to leave room for the shadow. onDraw paints the rounded card inside that padding,
 * before the children are drawn.
 */
package com.chat.base.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container that draws a white rounded card with a soft shadow behind its children.
 */
public class ShadowLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 8 * density;
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(4 * density, 0, density, Color.argb(40, 0, 0, 0));
        // The software layer lets the paint's shadow layer render around the round rect, which
        // hardware drawing does not support on older Android versions.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // FrameLayout skips onDraw unless this flag is cleared.
        setWillNotDraw(false);
        int pad = (int) (4 * density);
        setPadding(pad, pad, pad, pad);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom(), radius, radius, paint);
        super.onDraw(canvas);
    }
}
