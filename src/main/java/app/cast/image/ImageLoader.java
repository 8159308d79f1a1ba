package app.cast.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.common.internal.Preconditions;

public final class ImageLoader {
    private final Context context;
    private final ImageHints hints;
    private ImageLoaderListener listener;
    private Bitmap bitmap;
    private boolean loaded;
    private Uri uri; // may be null
    private BitmapTask task;
    private LoadLock lock;

    /**
     * Constructor that uses default options
     *
     * @param context Context
     */
    public ImageLoader(Context context) {
        this(context, new ImageHints(-1, 0, 0));
    }

    /**
     * Constructor that takes an ImageHints object that hints map size into
     * desired Bitmap size in pixels
     *
     * @param context Context
     * @param hints   ImageHints
     */
    public ImageLoader(Context context, ImageHints hints) {
        this.context = context;
        this.hints = hints;
        lock = new LoadLock();
        reset();
    }

    private final void reset() {
        if (task != null) {
            task.cancel(true);
            task = null;
        }
        uri = null;
        bitmap = null;
        loaded = false;
    }

    /**
     * Should be called when ImageLoader is not needed anymore
     */
    public final void release() {
        reset();
        listener = null;
    }

    public final void deliverBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        loaded = true;
        if (listener != null) {
            listener.onBitmapLoaded(bitmap);
        }
        task = null; // release the task
    }

    /**
     * Sets a listener to this ImageLoader. Holds a strong reference to the
     * listener so should clear subscription.
     *
     * @param listener ImageLoaderListener which listens
     *                 events of this ImageLoader
     * @see #release()
     */
    public final void setListener(ImageLoaderListener listener) {
        this.listener = listener;
    }

    /**
     * Attempts to load an Uri. If needed, creates and runs an image loading
     * task.
     *
     * @param uri Uri to load
     * @return boolean true if loaded immediately, false otherwise
     */
    public final boolean load(Uri uri) {
        if (uri == null) {
            reset();
            return true;
        }
        if (!uri.equals(this.uri)) {
            reset();
            this.uri = uri;
            if (hints.getWidthInPixels() != 0 && hints.getHeightInPixels() != 0) {
                Context context = this.context;
                ImageHints imageHints = hints;
                this.task = new BitmapTask(
                        context,
                        imageHints.getWidthInPixels(),
                        imageHints.getHeightInPixels(),
                        false,
                        2097152L,
                        5,
                        333,
                        10000,
                        this
                );
            } else {
                Context context = this.context;
                this.task = new BitmapTask(
                        context,
                        0,
                        0,
                        false,
                        2097152L,
                        5,
                        333,
                        10000,
                        this
                );
            }
            Preconditions.checkNotNull(task);
            BitmapTask first = task;
            Uri[] uris = {Preconditions.checkNotNull(this.uri)};
            first.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, uris);
            return false;
        }
        return loaded;
    }
}
