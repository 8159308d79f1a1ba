// Stand-in for the RLottie animation drawable (native Lottie renderer, not served): holds the frame size, draws nothing.
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class RLottieDrawable extends Drawable {
    private final int width;
    private final int height;

    public RLottieDrawable(Context context, int rawRes, String name, int w, int h, boolean precache, int[] colorReplacement) {
        width = w;
        height = h;
    }

    @Override public int getIntrinsicWidth() { return width; }
    @Override public int getIntrinsicHeight() { return height; }
    /**
     * Paints nothing, while Telegram's drawable renders the current animation frame.
     */
    @Override public void draw(Canvas canvas) { }
    @Override public void setAlpha(int alpha) { }
    @Override public void setColorFilter(ColorFilter colorFilter) { }
    @Override public int getOpacity() { return PixelFormat.TRANSPARENT; }
}
