/*
 * Immutable snapshot of cast playback for the notification. Every field is final and set once by
 * the constructor, so any change in playback means building a new MediaState.
 */
package app.cast.image;

import android.support.v4.media.session.MediaSessionCompat;

/** What the cast notification shows: playback, stream type, title, device and queue neighbours. */
final class MediaState {
    final boolean playing;
    final int streamType;
    final String title;
    final String deviceName;
    final MediaSessionCompat.Token token;
    final boolean hasNext;
    final boolean hasPrevious;

    MediaState(boolean playing, int streamType, String title, String deviceName,
               MediaSessionCompat.Token token, boolean hasNext, boolean hasPrevious) {
        this.playing = playing;
        this.streamType = streamType;
        this.title = title;
        this.deviceName = deviceName;
        this.token = token;
        this.hasNext = hasNext;
        this.hasPrevious = hasPrevious;
    }
}
