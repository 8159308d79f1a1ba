// Stand-in for the Google Cast framework (not served): the framework's string resources under the obfuscated name n_2 (b = "casting to device", D = channel
// name); the framework's own strings are not here, a platform string stands in.
package com.google.android.gms.cast.framework;

public final class n_2 {
    public static final int b = android.R.string.unknownName;
    public static final int D = android.R.string.unknownName;

    private n_2() {
    }
}
