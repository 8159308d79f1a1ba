package app.cast.image;

import android.graphics.Bitmap;

/** Puts the loaded poster (type 0) into the media session metadata. */
final class PosterLoadListener implements ImageLoaderListener {
    private final CastMediaSessionManager manager;

    PosterLoadListener(CastMediaSessionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        CastMediaSessionManager.onBitmapLoaded(manager, bitmap, 0);
    }
}
