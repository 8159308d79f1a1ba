/*
 * Plays a staggered entrance on up to five views: the logo fades and grows in, the title, subtitle
 * and primary button slide up and fade in with rising start delays, and the logo and an optional
 * highlight view then pulse without end. A null view is skipped. Each pulse is driven by an
 * attach-state listener, which starts the looping animator while the view is on a window and
 * cancels it when the view leaves.
 */
package app.animation;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * 进入动画工具类
 */
public abstract class EntranceAnimations {

    /**
     * 播放入场动画。
     */
    public static void playEntranceAnimation(View ivLogo, View tvTitle, View tvSubtitle, View btnPrimary, View highlightTarget) {
        // The logo pulse waits 700 ms, longer than this 600 ms intro, so the two never drive the
        // scale at the same time; at each pulse peak the alpha also dips to 0.93.
        if (ivLogo != null) {
            ivLogo.setAlpha(0f);
            ivLogo.setScaleX(0.92f);
            ivLogo.setScaleY(0.92f);
            ivLogo.animate()
                    .alpha(1f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(600)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
            startPulseAnimation(ivLogo, 1.03f, 0.93f, 2400, 700);
        }

        // Start delays of 100, 220 and 340 ms make the title, subtitle and button arrive one after
        // another.
        slideInView(tvTitle, 100);
        slideInView(tvSubtitle, 220);

        if (btnPrimary != null) {
            // Offsets are given in dp: at density 2.0 the button starts 96 px low, twice the 24 dp
            // used for the text views.
            float dp = btnPrimary.getResources().getDisplayMetrics().density;
            btnPrimary.setAlpha(0f);
            btnPrimary.setTranslationY(48 * dp);
            btnPrimary.animate()
                    .alpha(1f)
                    .translationY(0f)
                    .setDuration(600)
                    .setStartDelay(340)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
        }

        if (highlightTarget != null) {
            // A peak alpha of 1 selects the scale-only branch below, so this pulse never changes
            // the view's alpha.
            startPulseAnimation(highlightTarget, 1.02f, 1f, 2400, 900);
        }
    }

    private static void slideInView(View view, long delay) {
        if (view == null) return;
        float dp = view.getResources().getDisplayMetrics().density;
        view.setAlpha(0f);
        view.setTranslationY(24 * dp);
        view.animate()
                .alpha(1f)
                .translationY(0f)
                .setDuration(500)
                .setStartDelay(delay)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }

    private static void startPulseAnimation(View target, float peakScale, float peakAlpha, long duration, long startDelay) {
        View.OnAttachStateChangeListener listener = new View.OnAttachStateChangeListener() {
            private ObjectAnimator animator;

            @Override
            public void onViewAttachedToWindow(View v) {
                // Prevents a second start, since the callback can come both from the direct call
                // below and from the window.
                if (animator != null) return;
                if (peakAlpha != 1f) {
                    animator = ObjectAnimator.ofPropertyValuesHolder(target,
                            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, peakScale, 1f),
                            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, peakScale, 1f),
                            PropertyValuesHolder.ofFloat(View.ALPHA, 1f, peakAlpha, 1f));
                } else {
                    animator = ObjectAnimator.ofPropertyValuesHolder(target,
                            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, peakScale, 1f),
                            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, peakScale, 1f));
                }
                animator.setDuration(duration);
                animator.setRepeatCount(ObjectAnimator.INFINITE);
                animator.setStartDelay(startDelay);
                animator.start();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (animator != null) {
                    animator.cancel();
                    // Clearing the field lets a later re-attach build and start a fresh loop.
                    animator = null;
                }
            }
        };

        // Adding the listener does not report an attach that has already happened, so an attached
        // view gets the callback by hand.
        target.addOnAttachStateChangeListener(listener);
        if (target.isAttachedToWindow()) {
            listener.onViewAttachedToWindow(target);
        }
    }
}
