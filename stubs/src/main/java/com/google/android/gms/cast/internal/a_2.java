// Stand-in for the Google Cast framework (not served): the cast utilities under the obfuscated name a_2; k(a, b) = null-safe equality.
package com.google.android.gms.cast.internal;

public final class a_2 {
    private a_2() {
    }

    public static boolean k(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
