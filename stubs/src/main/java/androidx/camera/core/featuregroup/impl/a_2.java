/*
 * Stand-in for CameraX's feature-group surface combination strategy (obfuscated a_2) (not served by any registry).
 * Only the members the app calls.
 */
package androidx.camera.core.featuregroup.impl;

public class a_2 {
    public static final a_2 b = new a_2();
}
