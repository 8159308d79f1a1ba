/*
 * Stand-in for CameraX's androidx.camera.core.impl.StreamUseCase (not served by any registry).
 * Only the members the app calls.
 */
package androidx.camera.core.impl;

public class StreamUseCase {
}
