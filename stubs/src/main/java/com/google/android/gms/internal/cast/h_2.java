// Stand-in for the Google Cast framework (not served): the dynamite-module factory under the obfuscated name h_2; e() makes the remote image fetcher, which
// is not here (null: no artwork is fetched).
package com.google.android.gms.internal.cast;

import android.content.Context;

public final class h_2 {
    private h_2() {
    }

    public static <T> T e(Context context, Object task, Object progress, int maxWidth, int maxHeight,
                          boolean enableDisk, long diskCacheSize, int loaderThreads, int diskCacheThreads, int httpThreads) {
        return null;
    }
}
