/*
 * Stand-in for LiveKit's io.livekit.android.room.participant.AudioTrackPublishDefaults (not served by any registry).
 * Only the members the app calls.
 */
package io.livekit.android.room.participant;

public class AudioTrackPublishDefaults {
}
