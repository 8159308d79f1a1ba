/*
 * Animates wallet views: amounts and counts that count up, fade-in entrances, a pulse, a press
 * shrink and a particle burst. Each helper ignores a null view and checks
 * ValueAnimator.areAnimatorsEnabled(). When system animations are off, a helper either sets the
 * end state at once or does nothing. The helpers keep no state, and every call starts its own
 * animation.
 */
package com.chat.uikit.wallet;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import java.util.Locale;
import java.util.Random;

import resources.DrawableRes;

/** Small ValueAnimator / ViewPropertyAnimator helpers for wallet screens. */
public abstract class ViewAnimations {

    public static void setAnimatedText(TextView tv, String yuanAmount) {
        String prefix = StringDecoder._se_v1("").intern();
        if (tv == null || yuanAmount == null) return;
        double target;
        try {
            // Input that does not parse, such as "abc", is shown as-is after the prefix, with no
            // animation.
            target = Double.parseDouble(yuanAmount);
        } catch (NumberFormatException e) {
            tv.setText(prefix + yuanAmount);
            return;
        }
        // With animations off, the text jumps straight to the formatted final amount.
        if (!ValueAnimator.areAnimatorsEnabled()) {
            tv.setText(prefix + String.format(Locale.US, StringDecoder._se_v1("").intern(), target));
            return;
        }
        // Counts from 0 to the parsed amount, narrowed to float; a negative amount such as -5
        // counts downward from 0.
        ValueAnimator va = ValueAnimator.ofFloat(0f, (float) target);
        va.setDuration(600);
        va.setInterpolator(new DecelerateInterpolator());
        va.addUpdateListener(a -> {
            float v = (float) a.getAnimatedValue();
            // Locale.US keeps the decimal point and digits the same on every frame, whatever the
            // device locale.
            tv.setText(StringDecoder._se_v1("").intern()
                    + String.format(Locale.US, StringDecoder._se_v1("").intern(), v));
        });
        va.start();
    }

    public static void setAnimatedCount(TextView tv, long count) {
        if (tv == null) return;
        if (!ValueAnimator.areAnimatorsEnabled()) {
            tv.setText(String.valueOf(count));
            return;
        }
        // The count is clamped before the int cast so it cannot wrap: 3000000000 animates up to
        // 2147483647.
        ValueAnimator va = ValueAnimator.ofInt(0, (int) Math.min(count, Integer.MAX_VALUE));
        va.setDuration(500);
        va.setInterpolator(new DecelerateInterpolator());
        va.addUpdateListener(a -> tv.setText(String.valueOf((int) a.getAnimatedValue())));
        va.start();
    }

    public static void fadeScaleIn(View v) {
        // With animations off the view is left exactly as it is; alpha and scale are not reset to
        // 1.
        if (v == null || !ValueAnimator.areAnimatorsEnabled()) return;
        // Starts invisible at 94% size, then grows and fades to full over 350 ms.
        v.setAlpha(0f);
        v.setScaleX(0.94f);
        v.setScaleY(0.94f);
        v.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(350)
                .setInterpolator(new DecelerateInterpolator()).start();
    }

    /** Particle burst from the anchor's center, drawn on its root view. */
    public static void burstParticles(View anchor) {
        if (anchor == null || !ValueAnimator.areAnimatorsEnabled()) return;
        View root = anchor.getRootView();
        if (!(root instanceof ViewGroup)) return;
        ViewGroup group = (ViewGroup) root;
        Context ctx = anchor.getContext();
        float density = ctx.getResources().getDisplayMetrics().density;
        int[] loc = new int[2];
        anchor.getLocationOnScreen(loc);
        // Center of the anchor in screen coordinates, used below as margins inside the root view.
        int cx = loc[0] + anchor.getWidth() / 2;
        int cy = loc[1] + anchor.getHeight() / 2;
        final int particleSize = (int) (8 * density);
        Random rnd = new Random();
        for (int i = 0; i < 12; i++) {
            View p = new View(ctx);
            p.setBackgroundResource(DrawableRes.particleBackground);
            // The params are always built as FrameLayout.LayoutParams, whatever ViewGroup type the
            // root actually is.
            ViewGroup.LayoutParams lp2 = new FrameLayout.LayoutParams(particleSize, particleSize);
            ((FrameLayout.LayoutParams) lp2).leftMargin = cx - particleSize / 2;
            ((FrameLayout.LayoutParams) lp2).topMargin = cy - particleSize / 2;
            group.addView(p, lp2);
            double angle = rnd.nextDouble() * Math.PI * 2;
            // Each particle gets a random direction on the full circle and a distance of 60 to 120
            // dp. At density 2 that is 120 to 240 px, with 16 px particles.
            float dist = (60 + rnd.nextFloat() * 60) * density;
            // Each particle fades out and shrinks to half size over 650 ms, then removes itself
            // from the root in its end action.
            p.animate()
                    .translationX((float) (Math.cos(angle) * dist))
                    .translationY((float) (Math.sin(angle) * dist))
                    .alpha(0f)
                    .scaleX(0.5f)
                    .scaleY(0.5f)
                    .setDuration(650)
                    .setInterpolator(new DecelerateInterpolator())
                    .withEndAction(() -> group.removeView(p))
                    .start();
        }
    }

    public static void pulseScale(View v) {
        if (v == null || !ValueAnimator.areAnimatorsEnabled()) return;
        // Keyframes 1, 1.07, 1: the view grows by 7% and returns, with the decelerating curve
        // spread across the whole 450 ms.
        ValueAnimator va = ValueAnimator.ofFloat(1f, 1.07f, 1f);
        va.setDuration(450);
        va.setInterpolator(new DecelerateInterpolator());
        va.addUpdateListener(a -> {
            float s = (float) a.getAnimatedValue();
            v.setScaleX(s);
            v.setScaleY(s);
        });
        va.start();
    }

    public static void addPressScaleEffect(View v) {
        if (v == null) return;
        // Replaces any touch listener already set on the view.
        v.setOnTouchListener((view, event) -> {
            // Disabled views, or animations turned off, get no scaling, yet the event still passes
            // on.
            if (!view.isEnabled() || !ValueAnimator.areAnimatorsEnabled()) return false;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                view.animate().scaleX(0.98f).scaleY(0.98f).setDuration(120).start();
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                view.animate().scaleX(1f).scaleY(1f).setDuration(150).start();
            }
            // Returning false leaves the event unconsumed, so the view's own click and press
            // handling still runs.
            return false;
        });
    }

    public static void fadeSlideIn(View v) {
        if (v == null) return;
        // Unlike fadeScaleIn, the disabled case forces the visible end state, even if an earlier
        // animation stopped partway.
        if (!ValueAnimator.areAnimatorsEnabled()) {
            v.setAlpha(1f);
            v.setTranslationY(0f);
            return;
        }
        v.setAlpha(0f);
        // The offset is 28 raw pixels and is not scaled by screen density.
        v.setTranslationY(28f);
        v.animate().alpha(1f).translationY(0f).setDuration(350)
                .setInterpolator(new DecelerateInterpolator()).start();
    }
}
