/*
 * Stand-in for CameraX's androidx.camera.core.DynamicRange (not served by any registry).
 * Only the members the app calls.
 */
package androidx.camera.core;

public class DynamicRange {
}
