/*
 * Paints an animated backdrop in back-to-front layers: a vertical gradient fill, three drifting
 * soft blobs, a pulsing top glow, three orbs, three diagonal light streaks, a set of moving nodes
 * joined by distance-faded lines, and 36 twinkling dots. All positions, speeds and phases are
 * drawn once from a fixed seed, so the layout repeats on every launch and only the time term
 * changes. One looping animator supplies a progress value from 0 to 1, and each frame `onDraw`
 * turns it into sine and cosine offsets. Theme colors are read before shaders are built, and
 * shaders wait until the view has a size.
 */
package com.chat.login.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import chatentry.ColorIds;

import java.util.Random;

import ui.ViewUtils;

/**
 * Welcome/login background: gradient, rich breathing “energy” layers, and floating particles (fixed-seed randomized layout).
 */
public class AuthBackgroundView extends View {

    /**
     * A fixed seed makes every instance draw the same sequence of values, so the layout looks
     * identical each time the screen opens.
     */
    private final Random random = new Random(20261119L);

    private static final int DOT_COUNT = 36;
    /**
     * Dark mode draws more nodes than light mode; this count also sets the size of every node
     * array below.
     */
    private static final int NODE_COUNT_DARK = 14;
    private static final int NODE_COUNT_LIGHT = 10;
    private static final float TWO_PI = 6.2831855f;

    private boolean darkMode;
    private int nodeCount = NODE_COUNT_LIGHT;
    /**
     * Multipliers applied to blob and glow alpha so the light theme uses fainter layers.
     */
    private float alphaScale = 1f;
    private float glowAlphaScale = 1f;

    /**
     * Base positions are fractions of the view size (0..1), so the layout stretches with the view
     * instead of being stored in pixels.
     */
    private final float[] dotBaseX = new float[DOT_COUNT];
    private final float[] dotBaseY = new float[DOT_COUNT];
    private final float[] dotRadius = new float[DOT_COUNT];
    private final float[] dotSpeed = new float[DOT_COUNT];
    private final float[] dotPhase = new float[DOT_COUNT];
    private final float[] dotAlpha = new float[DOT_COUNT];
    private final float[] dotAmplitudeX = new float[DOT_COUNT];
    private final float[] dotAmplitudeY = new float[DOT_COUNT];

    /**
     * All 14 slots are filled even in light mode, so switching to dark mode never reads unset
     * entries.
     */
    private final float[] nodeBaseX = new float[14];
    private final float[] nodeBaseY = new float[14];
    private final float[] nodeSpeed = new float[14];
    private final float[] nodePhase = new float[14];
    private final float[] nodeAmplitude = new float[14];
    /**
     * Per-frame scratch positions: filled in the first node loop of `onDraw` and then reused by
     * the line and dot loops, so that loop must run first.
     */
    private final float[] nodeX = new float[14];
    private final float[] nodeY = new float[14];

    private final float[] blobBaseX = new float[3];
    private final float[] blobBaseY = new float[3];
    private final float[] blobScale = new float[3];
    private final float[] blobPhase = new float[3];

    private final float[] orbBaseX = new float[3];
    private final float[] orbBaseY = new float[3];
    private final float[] orbScale = new float[3];
    private final float[] orbPhase = new float[3];

    /**
     * Streak length is used as the thickness of the rotated band, and it is already in pixels
     * because it is multiplied by density when set.
     */
    private final float[] streakY = new float[3];
    private final float[] streakLength = new float[3];
    private final float[] streakSpeed = new float[3];
    private final float[] streakOffset = new float[3];

    private final Paint backgroundPaint = new Paint();
    private ValueAnimator animator;
    /**
     * Loop position from 0 to 1, set by each animator update and read by every layer's motion
     * formula.
     */
    private float animationProgress;

    private final Paint orbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint streakPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint nodeDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint nodeHaloPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint blobPaintOne = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint blobPaintTwo = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int viewWidth;
    private int viewHeight;
    private float density;
    /**
     * Cached orb radius, 45% of the shorter side, used when drawing so the circle matches the
     * gradient's extent.
     */
    private float radialRadius;
    private float glowWidth;

    private int accentColor;
    private int secondaryColor;
    private int dotColor;
    private int lineColor;
    private int strokeColor;

    public AuthBackgroundView(Context context) {
        super(context);
        initRandomLayout(context);
    }

    public AuthBackgroundView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initRandomLayout(context);
    }

    public AuthBackgroundView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRandomLayout(context);
    }

    /**
     * Re-reads dark mode and the palette colors, then rebuilds the shaders that embed those
     * colors, so it must run before any draw that depends on the theme.
     */
    private void applyTheme(Context context) {
        darkMode = ViewUtils.isDarkMode(context);
        nodeCount = darkMode ? NODE_COUNT_DARK : NODE_COUNT_LIGHT;
        alphaScale = darkMode ? 1f : 0.65f;
        glowAlphaScale = darkMode ? 1f : 0.6f;

        accentColor = ContextCompat.getColor(context, ColorIds.accent);
        secondaryColor = ContextCompat.getColor(context, ColorIds.secondary);
        dotColor = ContextCompat.getColor(context, ColorIds.particle);
        lineColor = ContextCompat.getColor(context, ColorIds.node);
        strokeColor = ContextCompat.getColor(context, ColorIds.connection);

        dotPaint.setColor(dotColor);
        nodeDotPaint.setColor(lineColor);
        nodeHaloPaint.setColor(lineColor);
        linePaint.setColor(strokeColor);
        // This returns early until a size is known; `onSizeChanged` rebuilds the shaders later
        // using the colors stored here.
        updateShaders();
    }

    private void initRandomLayout(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        // Views skip `onDraw` by default when the flag is set; clearing it makes the custom
        // drawing run.
        setWillNotDraw(false);

        for (int index = 0; index < DOT_COUNT; index++) {
            // Dots cycle through three depth layers: layer 0 is small, slow and faint (radius
            // 1.5–2.7 dp), layer 1 is medium (2.5–4.0 dp) and layer 2 is large, fast and bright
            // (4.0–6.5 dp).
            int layer = index % 3;
            dotBaseX[index] = random.nextFloat();
            dotBaseY[index] = random.nextFloat();
            if (layer == 0) {
                dotRadius[index] = 1.5f + random.nextFloat() * 1.2f;
                dotSpeed[index] = 0.35f + random.nextFloat() * 0.25f;
                dotAlpha[index] = 0.35f + random.nextFloat() * 0.25f;
            } else if (layer == 1) {
                dotRadius[index] = 2.5f + random.nextFloat() * 1.5f;
                dotSpeed[index] = 0.7f + random.nextFloat() * 0.35f;
                dotAlpha[index] = 0.5f + random.nextFloat() * 0.25f;
            } else {
                dotRadius[index] = 4f + random.nextFloat() * 2.5f;
                dotSpeed[index] = 1.2f + random.nextFloat() * 0.5f;
                dotAlpha[index] = 0.65f + random.nextFloat() * 0.3f;
            }
            // The phase spreads the dots across the sine cycle so they don't move in step.
            dotPhase[index] = random.nextFloat() * (float) Math.PI * 2f;
            // Far-layer dots sway half as far, for example an X amplitude of 7–20 dp instead of
            // 14–40 dp.
            float amplitude = layer == 0 ? 0.5f : 1f;
            dotAmplitudeX[index] = (14f + random.nextFloat() * 26f) * amplitude;
            dotAmplitudeY[index] = (10f + random.nextFloat() * 20f) * amplitude;
        }

        for (int index = 0; index < 14; index++) {
            nodeBaseX[index] = 0.05f + random.nextFloat() * 0.9f;
            nodeBaseY[index] = 0.05f + random.nextFloat() * 0.9f;
            nodeSpeed[index] = 0.3f + random.nextFloat() * 0.7f;
            nodePhase[index] = random.nextFloat() * (float) Math.PI * 2f;
            nodeAmplitude[index] = 16f + random.nextFloat() * 24f;
        }

        // Each row holds x fraction, y fraction and scale; only the phases come from the random
        // generator.
        float[][] blobAnchors = {
                {0.12f, 0.08f, 0.62f},
                {0.88f, 0.42f, 0.55f},
                {0.20f, 0.88f, 0.58f}
        };
        for (int index = 0; index < 3; index++) {
            blobBaseX[index] = blobAnchors[index][0];
            blobBaseY[index] = blobAnchors[index][1];
            blobScale[index] = blobAnchors[index][2];
            blobPhase[index] = random.nextFloat() * (float) Math.PI * 2f;
        }

        for (int index = 0; index < 3; index++) {
            orbBaseX[index] = 0.15f + random.nextFloat() * 0.7f;
            orbBaseY[index] = 0.12f + random.nextFloat() * 0.7f;
            orbScale[index] = 0.55f + random.nextFloat() * 0.5f;
            orbPhase[index] = random.nextFloat() * (float) Math.PI * 2f;
        }

        for (int index = 0; index < 3; index++) {
            // The streaks are stacked at about 15%, 45% and 75% of the height, and each gets up to
            // 8% of jitter.
            streakY[index] = 0.15f + index * 0.30f + random.nextFloat() * 0.08f;
            streakLength[index] = (14f + random.nextFloat() * 22f) * density;
            streakSpeed[index] = 1.2f + random.nextFloat() * 0.8f;
            streakOffset[index] = random.nextFloat();
        }

        linePaint.setStrokeWidth(1f * density);
        // Theme is applied last, after the density-based stroke width is set and every array is
        // filled.
        applyTheme(context);
    }

    private void onAnimationFrame(ValueAnimator valueAnimator) {
        animationProgress = (float) valueAnimator.getAnimatedValue();
        // The redraw is requested 50 ms after each animator update rather than right away.
        postInvalidateDelayed(50);
    }

    /**
     * Does nothing if an animation is already running, or if the view is detached or hidden. This
     * lets attach and visibility callbacks both call it in any order.
     */
    private void startAnimation() {
        if (animator != null && animator.isRunning()) {
            return;
        }
        if (!isAttachedToWindow() || getVisibility() != VISIBLE) {
            return;
        }
        // 16 s per loop with linear timing, repeated forever. Terms multiplied by 3 complete three
        // full cycles per loop.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(16000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(this::onAnimationFrame);
        animator.start();
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            // The animator is dropped, so the next start builds a fresh one beginning at progress
            // 0.
            animator = null;
        }
    }

    /**
     * Every gradient is centered at the origin, or spans it, in local coordinates. `onDraw`
     * translates and scales the canvas, which moves the shader along with each circle or rect.
     */
    private void updateShaders() {
        // No size yet means the radii would be zero; `onSizeChanged` calls this again once a size
        // is known.
        if (viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        Context context = getContext();
        int topColor = ContextCompat.getColor(context, ColorIds.gradientTop);
        int bottomColor = ContextCompat.getColor(context, ColorIds.gradientBottom);
        backgroundPaint.setShader(new LinearGradient(0, 0, 0, viewHeight, topColor, bottomColor, Shader.TileMode.CLAMP));

        // Orb gradient: 55% alpha at the center, 18% at the midpoint and transparent at the edge,
        // for example a 450 px radius on a 1000 px wide view.
        radialRadius = Math.min(viewWidth, viewHeight) * 0.45f;
        orbPaint.setShader(new RadialGradient(
                0,
                0,
                radialRadius,
                new int[]{withAlpha(accentColor, 0.55f), withAlpha(accentColor, 0.18f), Color.TRANSPARENT},
                new float[]{0f, 0.55f, 1f},
                Shader.TileMode.CLAMP
        ));

        // The band's gradient is 1.6 times the view width, so its faded ends stay off screen while
        // the band is rotated and swept.
        glowWidth = viewWidth * 1.6f;
        streakPaint.setShader(new LinearGradient(
                -glowWidth / 2f,
                0,
                glowWidth / 2f,
                0,
                new int[]{Color.TRANSPARENT, withAlpha(secondaryColor, 0.5f), Color.TRANSPARENT},
                new float[]{0f, 0.5f, 1f},
                Shader.TileMode.CLAMP
        ));

        // The blob radius of 60% of the shorter side is the reference that `onDraw` divides out
        // when it applies each blob's own scale.
        float blobRadius = Math.min(viewWidth, viewHeight) * 0.6f;
        int blobColorOne = darkMode ? 0xFF10B981 : 0xFFA9E8C8;
        int blobColorTwo = darkMode ? 0xFF2DD4BF : 0xFFBFEAD2;
        int glowColor = darkMode ? 0xFF2EE6A0 : 0xFF7FD8AE;

        blobPaintOne.setShader(new RadialGradient(
                0,
                0,
                blobRadius,
                new int[]{withAlpha(blobColorOne, darkMode ? 0.42f : 0.38f), withAlpha(blobColorOne, darkMode ? 0.12f : 0.10f), Color.TRANSPARENT},
                new float[]{0f, 0.55f, 1f},
                Shader.TileMode.CLAMP
        ));

        blobPaintTwo.setShader(new RadialGradient(
                0,
                0,
                blobRadius,
                new int[]{withAlpha(blobColorTwo, darkMode ? 0.38f : 0.34f), withAlpha(blobColorTwo, darkMode ? 0.10f : 0.08f), Color.TRANSPARENT},
                new float[]{0f, 0.55f, 1f},
                Shader.TileMode.CLAMP
        ));

        float coreGlowRadius = Math.min(viewWidth, viewHeight) * 0.30f;
        glowPaint.setShader(new RadialGradient(
                0,
                0,
                coreGlowRadius,
                new int[]{withAlpha(glowColor, darkMode ? 0.5f : 0.42f), withAlpha(glowColor, darkMode ? 0.14f : 0.10f), Color.TRANSPARENT},
                new float[]{0f, 0.60f, 1f},
                Shader.TileMode.CLAMP
        ));
    }

    /**
     * Replaces the color's alpha byte and keeps its RGB bits; alpha is expected in 0..1, so 0.55
     * gives (int) 140.25 = 140.
     */
    private static int withAlpha(int color, float alpha) {
        int alphaInt = (int) (alpha * 255f);
        return (alphaInt << 24) | (color & 0x00FFFFFF);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The theme is refreshed on every attach so a day/night change made while detached takes
        // effect.
        applyTheme(getContext());
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animator is stopped before the superclass detaches, so no more frame callbacks reach
        // a detached view.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws nothing until the first `onSizeChanged`, when the shaders exist.
        if (viewWidth <= 0 || viewHeight <= 0) {
            return;
        }

        // The layer order below is back to front, so later layers paint over earlier ones.
        canvas.drawRect(0, 0, viewWidth, viewHeight, backgroundPaint);

        for (int index = 0; index < 3; index++) {
            float swirl = (float) Math.sin(animationProgress * TWO_PI * 0.5f + blobPhase[index]);
            float swirl2 = (float) Math.cos(animationProgress * TWO_PI * 0.4f + blobPhase[index] * 1.2f);
            float centerX = blobBaseX[index] * viewWidth + density * 26f * swirl;
            float centerY = blobBaseY[index] * viewHeight + density * 18f * swirl2;
            Paint blobPaint = index == 1 ? blobPaintTwo : blobPaintOne;
            // Blob alpha breathes between 0.4 and 1.0 once per loop, then is scaled by the theme
            // multiplier; Paint alpha further scales the gradient's own alpha.
            float blobAlpha = 0.7f + 0.3f * (float) Math.sin(animationProgress * TWO_PI + blobPhase[index]);
            blobPaint.setAlpha((int) (255 * blobAlpha * alphaScale));
            canvas.save();
            canvas.translate(centerX, centerY);
            // Scaling by blobScale/0.6 on a radius of 0.6 × min gives an effective radius of
            // blobScale × min, for example 0.62 × 1000 = 620 px.
            canvas.scale(blobScale[index] / 0.6f, blobScale[index] / 0.6f);
            canvas.drawCircle(0, 0, Math.min(viewWidth, viewHeight) * 0.6f, blobPaint);
            canvas.restore();
        }

        // The glow pulses three times per loop between 0.5 and 1.0, offset by one radian, and sits
        // centered at 16% of the height.
        float glowPulse = 0.75f + 0.25f * (float) Math.sin(animationProgress * TWO_PI * 3f + 1.0f);
        glowPaint.setAlpha((int) (255 * glowPulse * glowAlphaScale));
        canvas.save();
        canvas.translate(viewWidth * 0.5f, viewHeight * 0.16f);
        canvas.drawCircle(0, 0, Math.min(viewWidth, viewHeight) * 0.30f, glowPaint);
        canvas.restore();

        for (int index = 0; index < 3; index++) {
            // The orb size swings between 0.82 and 1.18 times its own scale (0.55–1.05), three
            // times per loop.
            float pulse = 1f + 0.18f * (float) Math.sin(animationProgress * TWO_PI * 3f + orbPhase[index]);
            float centerX = orbBaseX[index] * viewWidth + density * 20f
                    * (float) Math.sin(animationProgress * TWO_PI * 0.5f + orbPhase[index]);
            float centerY = orbBaseY[index] * viewHeight + density * 14f
                    * (float) Math.cos(animationProgress * TWO_PI * 0.5f + orbPhase[index] * 1.3f);
            // Orb alpha runs from 0.2 to 1.0 in step with its size pulse, so larger means
            // brighter.
            orbPaint.setAlpha((int) (255 * (0.6f + 0.4f
                    * (float) Math.sin(animationProgress * TWO_PI * 3f + orbPhase[index]))));
            canvas.save();
            canvas.translate(centerX, centerY);
            canvas.scale(pulse * orbScale[index], pulse * orbScale[index]);
            canvas.drawCircle(0, 0, radialRadius, orbPaint);
            canvas.restore();
        }

        for (int index = 0; index < 3; index++) {
            // The value starts in [0, 3), the mod brings it into [0, 1.4) and the shift gives
            // [-0.2, 1.2). Multiplied by 1.2 × width, x ranges from -0.24w to 1.44w, so each
            // streak enters and exits off screen.
            float sweepProgress = (animationProgress * streakSpeed[index] + streakOffset[index]) % 1.4f - 0.2f;
            float x = sweepProgress * viewWidth * 1.2f;
            float y = streakY[index] * viewHeight;
            float alpha = 0.6f + 0.4f * (float) Math.sin(animationProgress * TWO_PI * streakSpeed[index]
                    + streakOffset[index] * TWO_PI);
            streakPaint.setAlpha((int) (255 * alpha * (darkMode ? 0.75f : 0.55f)));
            canvas.save();
            canvas.translate(x, y);
            // The rotation turns the horizontal band into a diagonal that rises to the right.
            canvas.rotate(-24f);
            canvas.drawRect(-glowWidth / 2f, -streakLength[index] / 2f, glowWidth / 2f, streakLength[index] / 2f, streakPaint);
            canvas.restore();
        }

        // Nodes sway on an ellipse-like path; the Y term runs at 0.8 times the X frequency, so the
        // paths don't repeat exactly.
        for (int index = 0; index < nodeCount; index++) {
            nodeX[index] = nodeBaseX[index] * viewWidth
                    + (float) Math.sin(animationProgress * TWO_PI * nodeSpeed[index] + nodePhase[index])
                    * nodeAmplitude[index] * density;
            nodeY[index] = nodeBaseY[index] * viewHeight
                    + (float) Math.cos(animationProgress * TWO_PI * nodeSpeed[index] * 0.8f + nodePhase[index])
                    * nodeAmplitude[index] * density;
        }

        // Lines only join node pairs closer than 32% of the shorter side, and each unordered pair
        // is checked once.
        float connectDistance = Math.min(viewWidth, viewHeight) * 0.32f;
        for (int index = 0; index < nodeCount; index++) {
            for (int next = index + 1; next < nodeCount; next++) {
                float deltaX = nodeX[index] - nodeX[next];
                float deltaY = nodeY[index] - nodeY[next];
                float distance = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
                if (distance < connectDistance) {
                    // Alpha fades linearly with distance: with min 1000 px the cutoff is 320 px, a
                    // 160 px gap gives 0.5, and in dark mode (int)(0.5 × 255 × 0.5) = 63.
                    float lineAlpha = 1f - distance / connectDistance;
                    linePaint.setAlpha((int) (lineAlpha * 255 * (darkMode ? 0.5f : 0.32f)));
                    canvas.drawLine(nodeX[index], nodeY[index], nodeX[next], nodeY[next], linePaint);
                }
            }
        }

        // Each node is a faint 7 dp halo with a solid 3 dp core drawn on top.
        for (int index = 0; index < nodeCount; index++) {
            nodeHaloPaint.setAlpha(50);
            canvas.drawCircle(nodeX[index], nodeY[index], 7f * density, nodeHaloPaint);
            nodeDotPaint.setAlpha(220);
            canvas.drawCircle(nodeX[index], nodeY[index], 3f * density, nodeDotPaint);
        }

        // Dots are drawn last so they sit above every other layer.
        for (int index = 0; index < DOT_COUNT; index++) {
            float x = dotBaseX[index] * viewWidth
                    + (float) Math.sin(animationProgress * TWO_PI * dotSpeed[index] + dotPhase[index])
                    * dotAmplitudeX[index] * density;
            float y = dotBaseY[index] * viewHeight
                    + (float) Math.cos(animationProgress * TWO_PI * dotSpeed[index] * 0.7f + dotPhase[index])
                    * dotAmplitudeY[index] * density;
            // Twinkle shares the Y motion's argument, so each dot brightens and dims in step with
            // its vertical sway, between 0.2 and 1.0.
            float twinkle = 0.6f + 0.4f * (float) Math.sin(animationProgress * TWO_PI * dotSpeed[index] * 0.7f + dotPhase[index]);
            dotPaint.setAlpha((int) (dotAlpha[index] * twinkle * 255 * (darkMode ? 1f : 0.9f)));
            canvas.drawCircle(x, y, dotRadius[index] * density, dotPaint);
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        viewWidth = width;
        viewHeight = height;
        // Every gradient depends on the size, so all of them are rebuilt with the new dimensions.
        updateShaders();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Hidden states (INVISIBLE or GONE) stop the loop; becoming visible restarts it when the
        // view is attached.
        if (visibility == VISIBLE) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }
}
