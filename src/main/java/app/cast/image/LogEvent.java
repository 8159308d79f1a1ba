/*
 * Stores the loaded bitmap, null included, on the ImageRef given at construction. It then makes
 * that image the manager's current one and rebuilds the notification so the new image can be
 * picked up.
 */
package app.cast.image;

import android.graphics.Bitmap;

/** Puts a loaded artwork bitmap into the notification and rebuilds it. */
final class LogEvent implements ImageLoaderListener {
    private final CastNotificationManager manager;
    private final ImageRef image;

    LogEvent(CastNotificationManager manager, ImageRef image) {
        this.manager = manager;
        this.image = image;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        image.bitmap = bitmap;
        CastNotificationManager.setCurrentImage(manager, image);
        CastNotificationManager.rebuildNotification(manager);
    }
}
