// Stand-in for the push SDK's remote delivery interface (not served).
package com.tencent.android.tpush.rpc;

import android.os.IBinder;
import android.os.IInterface;

public interface RemoteService extends IInterface {
    void register(String intentUri, ServiceCallback callback);

    abstract class Stub {
        public static RemoteService asInterface(IBinder binder) {
            return null;
        }
    }
}
