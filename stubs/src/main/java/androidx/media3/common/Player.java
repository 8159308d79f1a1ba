/*
 * Stand-in for androidx.media3 Player (media3 is not served): only the members the app calls.
 */
package androidx.media3.common;

public interface Player {
    interface Listener {
        default void onPlayerError(PlaybackException error) {
        }
    }

    void addListener(Listener listener);

    void setMediaItem(MediaItem mediaItem);

    void prepare();

    void setPlayWhenReady(boolean playWhenReady);

    void release();
}
