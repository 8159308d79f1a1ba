/*
 * Stand-in for LiveKit's io.livekit.android.room.track.CameraPosition (not served by any registry).
 * Only the members the app calls.
 */
package io.livekit.android.room.track;

public enum CameraPosition { FRONT, BACK }
