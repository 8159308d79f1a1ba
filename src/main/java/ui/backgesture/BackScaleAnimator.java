/*
 * Shrinks a view toward one horizontal side while a back gesture progresses, then either slides it
 * off-screen or animates its scale back. onBackProgressed feeds each event's edge and a() value to
 * applyProgress, which divides three resource distances by the view's size to scale the view about
 * a gravity-side pivot and counter-scale its children. start animates the scale back to 1, and
 * animateSlideOut translates the view away, then resets translation and scale.
 */
package ui.backgesture;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.BackEventCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.s_2;

import anim.AnimationMath;
import app.res.ids2.DimenIds;
import interpolator.SlideOutInterpolator;

public class BackScaleAnimator extends BackAnimationHelper {

    private final float shrinkDistance, edgeShrinkDistance, verticalShrinkDistance;

    public BackScaleAnimator(View target) {
        super(target);

        Resources res = target.getResources();
        shrinkDistance = res.getDimension(DimenIds.shrinkDistance);
        edgeShrinkDistance = res.getDimension(DimenIds.edgeShrinkDistance);
        verticalShrinkDistance = res.getDimension(DimenIds.verticalShrinkDistance);
    }

    /**
     * True when every bit of gravityFlag is set in the value s_2.b returns for this gravity and
     * ViewCompat.A(view).
     */
    private boolean hasGravity(int gravity, final int gravityFlag) {
        int absGravity = s_2.b(gravity, ViewCompat.A(view));
        return (absGravity & gravityFlag) == gravityFlag;
    }

    /**
     * Margin on the given side when the layout params carry margins, else 0.
     */
    private int getEdgeMargin(boolean leftEdge) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            return leftEdge ?
                    ((ViewGroup.MarginLayoutParams) lp).leftMargin : ((ViewGroup.MarginLayoutParams) lp).rightMargin;
        }
        return 0;
    }

    /**
     * Nothing runs when cancelBackEvent() returns null; otherwise the view's X and Y scale and
     * each direct child's Y scale animate back to 1 together over cancelDuration.
     */
    public void start() {
        if (cancelBackEvent() == null) {
            return;
        }

        AnimatorSet cancelAnimSet = new AnimatorSet();
        cancelAnimSet.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 1),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1));

        if (view instanceof ViewGroup) {
            ViewGroup get = (ViewGroup) view;
            for (int i = 0; i < get.getChildCount(); i++) {
                cancelAnimSet.playTogether(ObjectAnimator.ofFloat(get.getChildAt(i), View.SCALE_Y, 1));
            }
        }

        cancelAnimSet.setDuration(cancelDuration);
        cancelAnimSet.start();
    }

    public void animateSlideOut(BackEventCompat backEvent, int gravity, Animator.AnimatorListener finishAnimListener, ValueAnimator.AnimatorUpdateListener updateListener) {
        // swipe edge 0 is the left edge
        boolean leftEdge = backEvent.b() == 0;
        boolean leftGravity = hasGravity(gravity, Gravity.LEFT);
        // Slide distance is the scaled width plus the gravity-side margin, e.g. width 400, scale
        // 0.9 and margin 16 give 376, negated for left gravity so the view leaves toward its own
        // side.
        float finalTransX = view.getWidth() * view.getScaleX() + getEdgeMargin(leftGravity);

        ObjectAnimator transAnim = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, leftGravity ? -finalTransX : finalTransX);
        if (updateListener != null) {
            transAnim.addUpdateListener(updateListener);
        }
        transAnim.setInterpolator(new SlideOutInterpolator());
        // Duration is interpolated between hideDurationStart and hideDurationEnd by backEvent.a().
        transAnim.setDuration(AnimationMath.lerpInt(hideDurationStart, hideDurationEnd, backEvent.a()));
        // Added before finishAnimListener, so translation and scale are reset before the caller's
        // listener sees the end.
        transAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setTranslationX(0);

                // manually scale back to 1, 1
                applyProgress(0, leftEdge, gravity);
            }
        });
        if (finishAnimListener != null) {
            transAnim.addListener(finishAnimListener);
        }

        transAnim.start();
    }

    public void onBackCancelled(BackEventCompat backEvent) {
        super.setBackEvent(backEvent);
    }

    public void applyProgress(
            float progress,
            final boolean leftEdge, final int gravity
    ) {
        progress = interpolateProgress(progress);

        final boolean leftGravity = hasGravity(gravity, Gravity.LEFT);
        // True when the swiped edge is on the gravity side; then the view widens slightly while
        // its children narrow, otherwise the view narrows.
        final boolean pivotPaneLeft =
                leftEdge == leftGravity ? true : false;

        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        // Skips unmeasured views, which would divide by zero below.
        if (viewWidth <= 0 || viewHeight <= 0) {
            return;
        }

        float fractionScaleX = shrinkDistance / viewWidth,
                fractionTransX = edgeShrinkDistance / viewWidth,
                fractionScaleY = verticalShrinkDistance / viewHeight;

        view.setPivotX(leftGravity ? 0 : viewWidth);

        float diffScaleX = AnimationMath.lerp(
                0, pivotPaneLeft ? fractionTransX : -fractionScaleX, progress
        );
        view.setScaleX(1 + diffScaleX);

        float diffScaleY = AnimationMath.lerp(
                0, fractionScaleY, progress
        );
        view.setScaleY(1 - diffScaleY);

        if (view instanceof ViewGroup) {
            ViewGroup get = (ViewGroup) view;
            for (int i = 0; i < get.getChildCount(); i++) {

                View child = get.getChildAt(i);

                // pivotX
                float childPivotX = 0;
                // Child pivots are the parent's edges in child coordinates: with left gravity
                // viewWidth - right + width equals viewWidth - left, the parent's right edge;
                // otherwise -left is its left edge, and -top is its top.
                if (leftGravity) {
                    childPivotX = viewWidth - child.getRight() + child.getWidth();
                } else {
                    childPivotX = -child.getLeft();
                }
                child.setPivotX(childPivotX);
                // pivotY
                child.setPivotY(-child.getTop());

                // scaleX
                float childDiffScaleX = pivotPaneLeft ? (1 - diffScaleX) * 1.0f : 1.0f;
                // scaleY
                float scaleYChild = (1 - diffScaleY) != 0 ? (1 + diffScaleX) / (1 - diffScaleY) * childDiffScaleX : 1;

                // With parent scale 1+d by 1-e, the child's Y scale (1+d)/(1-e)·childX makes its
                // total Y scale equal its total X scale (1+d)·childX, keeping proportions; e.g.
                // d=-0.1, e=0.1 gives parent 0.9 by 0.9 and child 1 by 1.
                child.setScaleX(childDiffScaleX);
                child.setScaleY(scaleYChild);
            }

        }
    }

    public void onBackProgressed(BackEventCompat backEvent, int gravity) {
        // Events the parent helper rejects with null leave the view unchanged.
        if (super.updateBackEvent(backEvent) == null) {
            return;
        }

        boolean isLeftEdge = backEvent.b() == 0;
        applyProgress(backEvent.a(), isLeftEdge, gravity);
    }
}
