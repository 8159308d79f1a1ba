package app.cast.image;

import android.graphics.Bitmap;

/** Puts the loaded banner art (type 3) into the media session metadata. */
final class BannerLoadListener implements ImageLoaderListener {
    private final CastMediaSessionManager manager;

    BannerLoadListener(CastMediaSessionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        CastMediaSessionManager.onBitmapLoaded(manager, bitmap, 3);
    }
}
