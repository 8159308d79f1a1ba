/*
 * Stand-in for CameraX's SurfaceStreamSpecQueryResult (obfuscated k2_2) (not served by any registry).
 * Only the members the app calls.
 */
package androidx.camera.core.impl;

public class k2_2 {
}
