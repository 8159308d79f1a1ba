/*
 * Draws a success mark whose stroke grows with a progress value from 0 to 1: a circular arc over
 * the first 60 percent, then the check over the remaining 40 percent. onSizeChanged rebuilds the
 * circle bounds and check path from the view size. playAnimation drives progress over 700 ms with
 * deceleration, and onDraw uses PathMeasure to cut the check path to the needed length.
 */
package com.chat.uikit.wallet;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import resources.ColorRes;

/** Animated success checkmark: the circle is drawn first, then the check. */
public class SuccessCheckView extends View {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint checkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleBounds = new RectF();
    private final Path checkPath = new Path();
    private final Path drawnPath = new Path();
    private final PathMeasure pathMeasure = new PathMeasure();
    /**
     * Animation progress from 0 to 1; nothing is drawn while it is zero or less.
     */
    private float progress;

    public SuccessCheckView(Context context) { super(context); initPaints(context); }
    public SuccessCheckView(Context context, @Nullable AttributeSet attrs) { super(context, attrs); initPaints(context); }

    private float dpToPx(float dp) { return dp * getResources().getDisplayMetrics().density; }
    private void initPaints(Context context) {
        int color = ContextCompat.getColor(context, ColorRes.success_check);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(dpToPx(3));
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        circlePaint.setColor(color);
        checkPaint.setStyle(Paint.Style.STROKE);
        checkPaint.setStrokeWidth(dpToPx(3.5f));
        checkPaint.setStrokeCap(Paint.Cap.ROUND);
        checkPaint.setStrokeJoin(Paint.Join.ROUND);
        checkPaint.setColor(color);
    }
    @Override protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // The inset equals the circle's stroke width, which keeps the arc's stroke inside the
        // view.
        float inset = dpToPx(3);
        circleBounds.set(inset, inset, width - inset, height - inset);
        float centerX = width * 0.5f;
        float centerY = height * 0.5f;
        checkPath.reset();
        // Check points are fractions of the view size, so the mark scales with the view.
        checkPath.moveTo(centerX - width * 0.2f, centerY + height * 0.02f);
        checkPath.lineTo(centerX - width * 0.05f, centerY + height * 0.17f);
        checkPath.lineTo(centerX + width * 0.22f, centerY - height * 0.15f);
    }
    public void playAnimation() {
        // With animators turned off, the finished mark is shown at once.
        if (!ValueAnimator.areAnimatorsEnabled()) { progress = 1f; invalidate(); return; }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f); animator.setDuration(700); animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(values -> { progress = (Float) values.getAnimatedValue(); invalidate(); });
        animator.start();
    }
    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas); if (progress <= 0f) return;
        // The circle uses the first 0.6 of progress, so at progress 0.3 the arc spans 180 degrees
        // clockwise from the top.
        float circleProgress = Math.min(1f, progress / 0.6f);
        canvas.drawArc(circleBounds, -90f, 360f * circleProgress, false, circlePaint);
        if (progress > 0.6f) {
            // The remaining 0.4 maps to 0..1 for the check, so progress 0.8 draws half the check's
            // length.
            float checkProgress = (progress - 0.6f) / 0.4f;
            // drawnPath is reset before each segment because getSegment appends to the destination
            // path.
            pathMeasure.setPath(checkPath, false); drawnPath.reset();
            pathMeasure.getSegment(0f, pathMeasure.getLength() * checkProgress, drawnPath, true);
            canvas.drawPath(drawnPath, checkPaint);
        }
    }
}
