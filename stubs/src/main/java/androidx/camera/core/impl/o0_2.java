/*
 * Stand-in for CameraX's CaptureConfig (obfuscated o0_2) (not served by any registry).
 * Only the members the app calls.
 */
package androidx.camera.core.impl;

import android.util.Range;

import java.util.List;

public abstract class o0_2 {
    public static Config.a_2 i;
    public static Config.a_2 j;

    public abstract Range e();

    public abstract int h();

    public abstract int l();

    public abstract List i();

    public abstract p d();

    public abstract int k();

    public abstract Config g();

    public abstract Object j();
}
