// Stand-in for Google Play services base (not served): com.google.android.gms.common.api.GoogleApiClient.
package com.google.android.gms.common.api;

import android.os.Looper;

public abstract class GoogleApiClient {
    public Looper getLooper() {
        throw new UnsupportedOperationException();
    }
}
