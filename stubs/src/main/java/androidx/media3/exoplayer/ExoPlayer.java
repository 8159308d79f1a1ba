/*
 * Stand-in for androidx.media3 ExoPlayer (media3 is not served): a plain player that plays nothing,
 * so the app's screens can run.
 */
package androidx.media3.exoplayer;

import android.content.Context;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;

public class ExoPlayer implements Player {

    private ExoPlayer() {
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public ExoPlayer build() {
            return new ExoPlayer();
        }
    }

    @Override
    public void addListener(Listener listener) {
    }

    @Override
    public void setMediaItem(MediaItem mediaItem) {
    }

    @Override
    public void prepare() {
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
    }

    @Override
    public void release() {
    }
}
