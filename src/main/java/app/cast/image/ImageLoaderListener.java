package app.cast.image;

import android.graphics.Bitmap;

/** Told when an ImageLoader has a bitmap (or null when none could be fetched). */
interface ImageLoaderListener {
    void onBitmapLoaded(Bitmap bitmap);
}
