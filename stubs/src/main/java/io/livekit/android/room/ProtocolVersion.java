/*
 * Stand-in for LiveKit's io.livekit.android.room.ProtocolVersion (not served by any registry).
 * Only the members the app calls.
 */
package io.livekit.android.room;

public enum ProtocolVersion {
    v9, v10, v11, v12
}
