/*
 * Stand-in for CameraX's Camera2CameraInfoImpl (obfuscated x0_2); x() hands back the app's camera info holder (not served by any registry).
 * Only the members the app calls.
 */
package androidx.camera.camera2.internal;

public abstract class x0_2 {
    public abstract String e();

    public abstract <T> T x();
}
