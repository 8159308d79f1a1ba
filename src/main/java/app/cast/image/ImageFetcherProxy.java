/*
 * Client side of ImageFetcher over an IBinder: fetchBitmap makes call 1 with the uri and reads the
 * returned Bitmap through Bitmap.CREATOR.
 */
package app.cast.image;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import apkmanager.stringen.v1.H185bfd96;

import com.google.android.gms.internal.cast.r0_2;

public final class ImageFetcherProxy extends com.google.android.gms.internal.cast.a_2 implements ImageFetcher {
    ImageFetcherProxy(IBinder impl) {
        super(impl, H185bfd96._se_v1("").intern());
    }

    @Override
    public final Bitmap fetchBitmap(Uri uri) throws RemoteException {
        Parcel data = g();
        r0_2.c(data, uri);
        Parcel reply = k(1, data);
        Bitmap bitmap = r0_2.a(reply, Bitmap.CREATOR);
        // The reply is recycled only after the Bitmap has been read, since a recycled Parcel may
        // be reused.
        reply.recycle();
        return bitmap;
    }
}
