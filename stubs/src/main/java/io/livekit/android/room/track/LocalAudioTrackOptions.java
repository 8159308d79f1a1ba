/*
 * Stand-in for LiveKit's io.livekit.android.room.track.LocalAudioTrackOptions (not served by any registry).
 * Only the members the app calls.
 */
package io.livekit.android.room.track;

public class LocalAudioTrackOptions {
}
