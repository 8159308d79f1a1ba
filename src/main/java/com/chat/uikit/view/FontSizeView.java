/*
 * Draws a discrete slider: a horizontal track with segmentCount + 1 evenly spaced ticks, three
 * text labels above the first, second and last ticks, and a shadowed circular thumb that follows
 * the finger and snaps to the nearest tick on release. initAttributes reads XML attributes once
 * and builds the paints from them. onSizeChanged then lays out the tick list and places the thumb
 * at defaultPosition. onDraw and onTouchEvent both index into that list, so they run only
 * correctly after a size has been assigned. findPointNear and onTouchEvent share selectedIndex,
 * which is the value reported through ChangeCallback.
 */
package com.chat.uikit.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import resources.ColorRes;
import resources.StringRes;
import resources.StyleableRes;

/** Discrete slider for choosing a font size step. */
public class FontSizeView extends View {


    /**
     * Delegates to the two-argument constructor with no attribute set, so setup still goes through
     * initAttributes.
     */
    public FontSizeView(Context context) {
        this(context, null);
    }

    public FontSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }


    /**
     * Widths of each label at its own paint's size; onDraw subtracts half of each from the tick x
     * so the text is centred over its tick.
     */
    private float leftLabelWidth;
    private float centerLabelWidth;
    private float rightLabelWidth;

    /**
     * Fallback colour used when the lineColor attribute is present but cannot be read as a colour.
     */
    private final int defaultTextColor = Color.rgb(33, 33, 33);


    /**
     * Default slider index.
     */
    private int defaultPosition = 1;

    /**
     * 属性值
     */
    private int defaultPadding;
    /**
     * Only a fallback for a strokeWidth attribute that cannot be read as a dimension; with no
     * attribute, strokeWidth keeps the 1dp set in initAttributes.
     */
    private int defaultStrokeWidth;


    private int strokeWidth;
    /**
     * Inset of the first and last tick from the view edges, and also the thumb radius in onDraw;
     * it stays 0 unless the horizontalPadding attribute is set.
     */
    private int horizontalPadding;
    /**
     * 绘制相关
     */
    private int viewWidth;

    private Paint linePaint;
    private Paint thumbPaint;
    private Paint leftTextPaint;
    private Paint centerTextPaint;
    private Paint rightTextPaint;
    private int viewHeight;
    private float centerY;

    /**
     * 绘制属性
     */
    private int segmentCount = 7;
    private int lineColor = Color.BLACK;
    private int textColor = Color.BLACK;
    /**
     * Values are in sp and are converted with DisplayUtil.spToPx when the paints are built.
     */
    private int leftTextSize = 14;
    private int centerTextSize = 16;
    private int rightTextSize = 28;
    private int thumbColor = Color.WHITE;

    /**
     * 滑块的X坐标
     */
    private float thumbX = 0;

    //绘制的定位点
    private final List<Point> points = new ArrayList<>();




    /**
     * Integer pixel distance between ticks, so any remainder of the track width is left after the
     * last tick.
     */
    private int stepWidth;
    private ChangeCallback changeCallback;

    /**
     * Receives the zero-based tick index.
     */
    public interface ChangeCallback {
        void onValueChanged(int position);
    }

    public void setChangeCallbackListener(ChangeCallback listener) {
        changeCallback = listener;
    }

    /**
     * Stores the index, reports it and redraws; the thumb's x is derived from defaultPosition only
     * in onSizeChanged.
     */
    public void setDefaultPosition(int defaultPosition) {
        this.defaultPosition = defaultPosition;

        if (changeCallback != null) {
            changeCallback.onValueChanged(defaultPosition);
        }


        invalidate();
    }

    private int selectedIndex;

    /**
     * Linear scan that returns the first tick within half a step of x and records its index. With
     * stepWidth 100 and ticks at 35 and 135, x = 85 is 50 from both and picks index 0, because
     * ties go to the lower index. On a miss it returns null and leaves selectedIndex unchanged.
     */
    private Point findPointNear(float x) {
        float threshold = stepWidth / 2f;
        for (int i = 0; i < points.size(); i++) {
            Point point = points.get(i);
            if (Math.abs(point.x - x) <= threshold) {
                selectedIndex = i;
                return point;
            }
        }
        return null;
    }


    /**
     * Code defaults are assigned first so that attributes read below can override them, and the
     * paints are built only afterwards so they pick up the final values.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        textColor = ContextCompat.getColor(context, ColorRes.fontSizeTextColor);
        defaultStrokeWidth = DisplayUtil.dipToPixelsCeil(2);
        defaultPadding = DisplayUtil.dipToPixelsCeil(35);
        strokeWidth = DisplayUtil.dipToPixelsCeil(1);

        TypedArray attr = context.obtainStyledAttributes(attrs, StyleableRes.FontSizeView);
        // getIndexCount covers only attributes actually present, so absent ones keep their field
        // values.
        int n = attr.getIndexCount();

        for (int i = 0; i < n; i++) {
            int index = attr.getIndex(i);
            readAttribute(index, attr);
        }
        attr.recycle();

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linePaint.setStrokeWidth(strokeWidth);


        leftTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        leftTextPaint.setColor(textColor);
        leftTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        leftTextPaint.setTextSize(DisplayUtil.spToPx(leftTextSize));
        // The left and right labels measure and draw the same StringDecoder string, each at its
        // own text size.
        String smallText = StringDecoder._se_v1("").intern();
        leftLabelWidth = leftTextPaint.measureText(smallText);

        rightTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rightTextPaint.setColor(textColor);
        rightTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        rightTextPaint.setTextSize(DisplayUtil.spToPx(rightTextSize));
        rightLabelWidth = rightTextPaint.measureText(smallText);

        centerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerTextPaint.setColor(textColor);
        centerTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        centerTextPaint.setTextSize(DisplayUtil.spToPx(centerTextSize));
        // The centre width is measured from fontSizeMeasureLabel, while onDraw draws
        // fontSizeCenterLabel.
        centerLabelWidth = centerTextPaint.measureText(context.getString(StringRes.fontSizeMeasureLabel));


        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setColor(thumbColor);
        thumbPaint.setStyle(Paint.Style.FILL);
        // Software layer so the thumb's shadow layer is rendered; hardware acceleration ignores
        // shadow layers on shapes on older API levels.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        thumbPaint.setShadowLayer(2, 0, 0, Color.rgb(33, 33, 33));
    }

    /**
     * Maps one present attribute index to its field; most fallbacks are the field's current value,
     * so an unreadable value keeps the code default.
     */
    private void readAttribute(int index, TypedArray arr) {
        if (index == StyleableRes.FontSizeView_lineColor) {
            lineColor = arr.getColor(index, defaultTextColor);
        } else if (index == StyleableRes.FontSizeView_thumbColor) {
            thumbColor = arr.getColor(index, Color.WHITE);
        } else if (index == StyleableRes.FontSizeView_strokeWidth) {
            strokeWidth = arr.getDimensionPixelSize(index, defaultStrokeWidth);
        } else if (index == StyleableRes.FontSizeView_horizontalPadding) {
            horizontalPadding = arr.getDimensionPixelSize(index, defaultPadding);
        } else if (index == StyleableRes.FontSizeView_segmentCount) {
            segmentCount = arr.getInteger(index, 5);
        } else if (index == StyleableRes.FontSizeView_textColor) {
            textColor = arr.getColor(index, textColor);
        } else if (index == StyleableRes.FontSizeView_leftTextSize) {
            leftTextSize = arr.getInteger(index, leftTextSize);
        } else if (index == StyleableRes.FontSizeView_centerTextSize) {
            centerTextSize = arr.getInteger(index, centerTextSize);
        } else if (index == StyleableRes.FontSizeView_rightTextSize) {
            rightTextSize = arr.getInteger(index, rightTextSize);
        } else if (index == StyleableRes.FontSizeView_defaultPosition) {
            defaultPosition = arr.getInteger(index, defaultPosition);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //绘制文字
        float SmallTextX = points.get(0).x - leftLabelWidth / 2f;
        String SmallText = StringDecoder._se_v1("").intern();
        canvas.drawText(SmallText, SmallTextX, viewHeight / 2 - 50, leftTextPaint);

        String center = getContext().getString(StringRes.fontSizeCenterLabel);
        // The centre label is placed over the second tick (index 1), not over the middle of the
        // track.
        canvas.drawText(center, points.get(1).x - centerLabelWidth / 2f, viewHeight / 2 - 50, centerTextPaint);

        float bigTextX = points.get(points.size() - 1).x - rightLabelWidth / 2f;
        canvas.drawText(SmallText, bigTextX, viewHeight / 2 - 50, rightTextPaint);

        // The track runs from the first to the last tick; each tick mark extends 20 pixels above
        // and below the line, shifted 1 pixel right.
        canvas.drawLine(points.get(0).x, viewHeight / 2, points.get(points.size() - 1).x,
                viewHeight / 2, linePaint);
        for (Point point : points) {
            canvas.drawLine(point.x + 1, viewHeight / 2 - 20, point.x + 1, viewHeight / 2 + 20, linePaint);
        }
        // Clamps the field itself into [horizontalPadding, viewWidth - horizontalPadding] so a
        // drag past either end keeps the thumb fully visible.
        if (thumbX < horizontalPadding) {
            thumbX = horizontalPadding;
        }
        if (thumbX > (viewWidth - horizontalPadding)) {
            thumbX = viewWidth - horizontalPadding;
        }
        // The radius equals horizontalPadding, so at either end the thumb just fills the padding.
        canvas.drawCircle(thumbX+1, centerY, horizontalPadding, thumbPaint);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
        centerY = h / 2;
        // Example: w = 1080, padding 35, 7 segments gives (1080 - 70) / 7 = 144, so ticks fall at
        // 35, 179, … 1043, leaving 2 pixels unused on the right.
        stepWidth = (w - horizontalPadding * 2) / segmentCount;

        //创建点集合
        points.clear();
        for (int i = 0; i <= segmentCount; i++) {
            points.add(new Point(horizontalPadding + stepWidth * i, viewHeight / 2));
        }
        // defaultPosition must lie in 0..segmentCount or this get throws.
        thumbX = points.get(defaultPosition).x;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event first moves the thumb to the raw finger x; down and move only redraw.
        thumbX = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // The finger x is clamped to the first..last tick range before searching, so a
                // release beyond either end snaps to the end tick.
                Point nearPoint = findPointNear(Math.max(points.get(0).x, Math.min(thumbX, points.get(points.size() - 1).x)));
                if (nearPoint != null) {
                    thumbX = points.get(selectedIndex).x;
                    invalidate();
                }
                // Fires on every release, even if the index did not change.
                if (changeCallback != null) {
                    changeCallback.onValueChanged(selectedIndex);
                }
                break;
        }
        // Consuming every event keeps the move and up events coming to this view.
        return true;
    }
}
