package com.chat.base.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A round check mark: a filled circle when checked, a ring (with border) when not.
 */
public class CheckBox extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;
    private boolean hasBorder;
    private float strokeWidth = 2;
    private int borderColor = 0xFFCCCCCC;
    private int backgroundColor = 0xFFFFFFFF;
    private int checkColor = 0xFF3377FF;
    private int size;

    public CheckBox(Context context) {
        this(context, null);
    }

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyle(Context context, int styleRes) {
    }

    public void setDrawBackground(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setHasBorder(boolean hasBorder) {
        this.hasBorder = hasBorder;
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    /** Size in dp. */
    public void setSize(int size) {
        this.size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, getResources().getDisplayMetrics());
        requestLayout();
    }

    public void setColor(int backgroundColor, int checkColor) {
        this.backgroundColor = backgroundColor;
        this.checkColor = checkColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (size > 0) setMeasuredDimension(size, size);
        else super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f - strokeWidth;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(checked ? checkColor : backgroundColor);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
        if (hasBorder && !checked) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(borderColor);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
        }
    }
}
