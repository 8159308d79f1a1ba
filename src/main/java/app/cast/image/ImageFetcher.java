/*
 * Binder interface whose single call returns the Bitmap for a Uri, failing with RemoteException.
 */
package app.cast.image;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.IInterface;
import android.os.RemoteException;

public interface ImageFetcher extends IInterface {
    Bitmap fetchBitmap(Uri uri) throws RemoteException;
}
