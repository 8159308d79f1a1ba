/*
 * Stand-in for androidx.media3 PlaybackException (media3 is not served).
 */
package androidx.media3.common;

public class PlaybackException extends Exception {
    public PlaybackException(String message) {
        super(message);
    }
}
