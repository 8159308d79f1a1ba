// Stand-in for Google Play services base (not served): an obfuscated internal Handler subclass (only this name is known).
package com.google.android.gms.internal.common;

import android.os.Handler;
import android.os.Looper;

public class l_2 extends Handler {
    public l_2(Looper looper) {
        super(looper);
    }
}
