// Stand-in for the Google Cast framework (not served): an internal Handler subclass under the obfuscated name f2_2.
package com.google.android.gms.internal.cast;

import android.os.Handler;
import android.os.Looper;

public class f2_2 extends Handler {
    public f2_2(Looper looper) {
        super(looper);
    }
}
