/*
 * Stand-in for CameraX's StreamSpec (obfuscated h2_2): the unspecified frame rate range (not served by any registry).
 * Only the members the app calls.
 */
package androidx.camera.core.impl;

import android.util.Range;

public final class h2_2 {
    public static final Range<Integer> a = new Range<>(0, 0);
}
