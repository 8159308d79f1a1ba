// Stand-in for the Google Cast framework (not served): the framework's usage-analytics logger under the obfuscated name ib_2 (records nothing here).
package com.google.android.gms.internal.cast;

public final class ib_2 {
    private ib_2() {
    }

    public static void d(Object event) {
    }
}
