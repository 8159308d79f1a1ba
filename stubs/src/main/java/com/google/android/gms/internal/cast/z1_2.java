// Stand-in for the Google Cast framework (not served): the PendingIntent flag helper under the obfuscated name z1_2; a = FLAG_IMMUTABLE.
package com.google.android.gms.internal.cast;

public final class z1_2 {
    public static final int a = android.app.PendingIntent.FLAG_IMMUTABLE;

    private z1_2() {
    }
}
