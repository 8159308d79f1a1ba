// Stand-in for the Google Cast framework (not served): the binder stub base under the obfuscated name x_2; g(code, in, out, flags) is the dispatch.
package com.google.android.gms.internal.cast;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class x_2 extends Binder implements IInterface {
    protected x_2(String descriptor) {
        if (descriptor != null) {
            attachInterface(this, descriptor);
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    protected boolean g(int code, Parcel in, Parcel out, int flags) throws RemoteException {
        return false;
    }

    @Override
    protected boolean onTransact(int code, Parcel in, Parcel out, int flags) throws RemoteException {
        return g(code, in, out, flags) || super.onTransact(code, in, out, flags);
    }
}
