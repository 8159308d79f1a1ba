/*
 * Receiving side of ProgressCallback: g dispatches incoming call codes, and code 1 reads two longs
 * and passes them to the subclass's onProgress.
 */
package app.cast.image;

import android.os.Parcel;

import apkmanager.stringen.v1.H185bfd96;

import com.google.android.gms.internal.cast.r0_2;
import com.google.android.gms.internal.cast.x_2;

public abstract class ProgressCallbackStub extends x_2 implements ProgressCallback {
    public ProgressCallbackStub() {
        super(H185bfd96._se_v1("").intern());
    }

    @Override
    protected final boolean g(int code, Parcel in, Parcel out, int flags) {
        // Code 2 answers with a fixed int, and any other code returns false, leaving it unhandled.
        if (code != 1) {
            if (code != 2) {
                return false;
            }
            out.writeNoException();
            out.writeInt(12451000);
            return true;
        }
        long progress = in.readLong();
        long total = in.readLong();
        r0_2.b(in);
        onProgress(progress, total);
        out.writeNoException();
        return true;
    }
}
