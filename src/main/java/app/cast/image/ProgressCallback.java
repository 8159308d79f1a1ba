/*
 * Binder callback reporting a progress value and its total as longs.
 */
package app.cast.image;

import android.os.IInterface;

public interface ProgressCallback extends IInterface {
    void onProgress(long progress, long total);
}
