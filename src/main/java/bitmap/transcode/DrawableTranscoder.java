/*
 * Turns a Drawable resource into bytes by picking one of two injected transcoders according to the
 * drawable's runtime type. A BitmapDrawable's bitmap is rewrapped as a Bitmap resource backed by
 * the shared pool and sent to the bitmap transcoder. A GifDrawable resource is handed on
 * unchanged, only retyped, to the GIF transcoder.
 */
package bitmap.transcode;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.Options;

/**
 * An {@link ResourceTranscoder} that transcodes a {@link android.graphics.drawable.BitmapDrawable} via the
 * bitmap {@link ResourceTranscoder} and an {@link GifDrawable} via the other {@link ResourceTranscoder};
 * any other {@link android.graphics.drawable.Drawable} gives null.
 *
 */
public final class DrawableTranscoder implements ResourceTranscoder<Drawable, byte[]> {
    private final BitmapPool bitmapPool;
    private final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    private final ResourceTranscoder<GifDrawable, byte[]> drawableTranscoder;

    public DrawableTranscoder(
            BitmapPool bitmapPool,
            ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder,
            ResourceTranscoder<GifDrawable, byte[]> drawableTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.drawableTranscoder = drawableTranscoder;
    }

    @Override
    public Resource<byte[]> transcode(Resource<Drawable> toTranscode, Options options) {
        Drawable drawable = toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            // A new BitmapResource is built around the drawable's bitmap, so the bitmap transcoder
            // gets the Resource<Bitmap> type it expects.
            return bitmapTranscoder.transcode(
                    BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), bitmapPool),
                    options);
        } else if (drawable instanceof GifDrawable) {
            return drawableTranscoder.transcode(passThrough(toTranscode), options);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Resource<GifDrawable> passThrough(Resource<Drawable> toTranscode) {
        // Java rejects a direct cast from Resource<Drawable> to Resource<GifDrawable>, so the cast
        // goes through the wildcard type. It holds because transcode calls this only after the
        // instanceof GifDrawable check.
        return (Resource<GifDrawable>) (Resource<?>) toTranscode;
    }
}
