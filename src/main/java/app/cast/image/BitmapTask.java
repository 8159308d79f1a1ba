/*
 * Loads one Bitmap off the main thread for an ImageLoader. The constructor obtains an ImageFetcher
 * and hands it a ProgressForwarder that routes progress back into this task. doInBackground asks
 * that fetcher for the single Uri given to execute. onPostExecute then passes the result, which is
 * null on any failure, to ImageLoader.deliverBitmap on the main thread.
 */
package app.cast.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.RemoteException;

import apkmanager.stringen.v1.H185bfd96;

import com.google.android.gms.cast.internal.Logger;

public final class BitmapTask extends AsyncTask {
    private static final Logger LOG = new Logger(H185bfd96._se_v1("").intern());
    private final ImageLoader listener;
    private final ImageFetcher fetcher;

    public BitmapTask(Context context, int maxWidth, int maxHeight, boolean enableDisk,
                      long diskCacheSize, int loaderThreads, int diskCacheThreads,
                      int httpThreads, ImageLoader listener) {
        this.listener = listener;
        this.fetcher = com.google.android.gms.internal.cast.h_2.e(context.getApplicationContext(), this,
                new ProgressForwarder(this), maxWidth, maxHeight, false, 2097152L, 5, 333, 10000);
    }

    // publishProgress is protected, so the progress callback goes through here
    final void forwardProgress(Long[] values) {
        publishProgress(values);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // The cast works only because the caller passes a Uri[] as the varargs array itself; a
        // plain Object[] would throw ClassCastException here.
        Uri[] uris = (Uri[]) params;
        if (uris.length != 1) {
            return null;
        }
        Uri uri = uris[0];
        if (uri == null) {
            return null;
        }
        ImageFetcher fetcher = this.fetcher;
        if (fetcher == null) {
            return null;
        }
        try {
            return fetcher.fetchBitmap(uri);
        } catch (RemoteException e) {
            LOG.b(e, H185bfd96._se_v1("").intern(),
                    new Object[]{H185bfd96._se_v1("").intern(), ImageFetcher.class.getSimpleName()});
            return null;
        }
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Null results are delivered too, so the loader marks itself loaded with a null bitmap,
        // while a cancelled task never reaches this method.
        Bitmap bitmap = (Bitmap) result;
        if (listener != null) {
            listener.deliverBitmap(bitmap);
        }
    }
}
