// Stand-in for Google Play services base (not served): com.google.android.gms.common.api.GoogleApi.
package com.google.android.gms.common.api;

import android.os.Looper;

public abstract class GoogleApi {
    public Looper getLooper() {
        return Looper.getMainLooper();
    }
}
