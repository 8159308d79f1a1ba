/*
 * Draws the newest loudness bars from AudioRecordManager and redraws every 100 ms while waving is
 * true. stopWave ends the loop, because onDraw then returns before it asks for the next redraw.
 */
package com.chat.uikit.view.voice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Bars that follow the recording's loudness while the wave runs.
 */
public class VoiceRecordWaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean waving;

    public VoiceRecordWaveView(Context context) {
        super(context);
    }

    public VoiceRecordWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startWave() {
        waving = true;
        invalidate();
    }

    public void stopWave() {
        waving = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!waving) return;
        byte[] bars = AudioRecordManager.getInstance().getWaveBarArray();
        // At most 40 bars fit, each a fortieth of the width, and only the last count levels are
        // shown, newest on the right.
        int count = Math.min(bars.length, 40);
        float barWidth = getWidth() / 40f;
        paint.setColor(0xFF4CAF50);
        for (int i = 0; i < count; i++) {
            // Maps levels 0 to 31 onto 1/32 to 32/32 of the height, centred vertically; level 15
            // gives half the height.
            float height = getHeight() * (bars[bars.length - count + i] + 1) / 32f;
            float x = i * barWidth;
            canvas.drawRect(x, (getHeight() - height) / 2, x + barWidth * 0.6f, (getHeight() + height) / 2, paint);
        }
        postInvalidateDelayed(100);
    }
}
