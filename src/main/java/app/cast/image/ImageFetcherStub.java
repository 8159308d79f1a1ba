/*
 * Base for local ImageFetcher implementations, plus asInterface, which turns any IBinder into an
 * ImageFetcher.
 */
package app.cast.image;

import android.os.IBinder;
import android.os.IInterface;

import apkmanager.stringen.v1.H185bfd96;

import com.google.android.gms.internal.cast.x_2;

public abstract class ImageFetcherStub extends x_2 implements ImageFetcher {

    public static ImageFetcher asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iface = binder.queryLocalInterface(H185bfd96._se_v1("").intern());
        // A same-process object registered under the descriptor is returned directly; any other
        // binder is wrapped in an ImageFetcherProxy, so its calls go through transactions.
        if (iface instanceof ImageFetcher) {
            return (ImageFetcher) iface;
        }
        return new ImageFetcherProxy(binder);
    }

    protected ImageFetcherStub() {
        super(null);
    }
}
