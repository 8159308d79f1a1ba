// Stand-in for the Google Cast framework (not served): com.google.android.gms.cast.framework.media.RemoteMediaClient. The receiver is not here: the
// state is plain fields a caller sets, and the commands are recorded. Obfuscated names as the code calls
// them: q() has a media session, s() live stream, t() playing an ad/loading item, w() ad break, u0() live
// seekable, g() position, p() stream duration, e()/f() live seekable end/start, j() loading queue item,
// k() media info, m() media status, o() player state (2 playing, 3 paused, 4 buffering), a0() that state as a
// media-session state (3 playing, 2 paused, 6 buffering, 0 none), r0()/s0() can skip next/previous,
// K/Z register/unregister callback, F/G queue next/previous, Y() toggle playback, Q(options) seek.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.MediaStatus;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class RemoteMediaClient {
    public boolean hasMediaSession = true;
    public boolean liveStream;
    public boolean loadingItem;
    public boolean playingAd;
    public boolean liveSeekable;
    public long position;
    public long streamDuration;
    public long liveSeekableStart;
    public long liveSeekableEnd;
    public int playerState;
    public boolean canSkipNext;
    public boolean canSkipPrevious;
    public MediaInfo mediaInfo;
    public MediaStatus mediaStatus;
    public MediaQueueItem loadingQueueItem;
    public final List<Callback> callbacks = new ArrayList<>();
    /** Commands received, in order: "togglePlayback", "queueNext", "queuePrev", "seek:<ms>", "stop", "requestStatus". */
    public final List<String> commands = new ArrayList<>();

    public abstract static class Callback {
        public void onStatusUpdated() {}
        public void onMetadataUpdated() {}
        public void onQueueStatusUpdated() {}
        public void onPreloadStatusUpdated() {}
        public void onAdBreakStatusUpdated() {}
    }

    /** Tells the registered callbacks that the status changed, as the receiver would. */
    public void notifyStatusUpdated() {
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onStatusUpdated();
        }
    }

    public MediaInfo getMediaInfo() { return mediaInfo; }
    public MediaStatus getMediaStatus() { return mediaStatus; }
    public boolean q() { return hasMediaSession; }
    public boolean s() { return liveStream; }
    public boolean t() { return loadingItem; }
    public boolean w() { return playingAd; }
    public boolean u0() { return liveSeekable; }
    public long g() { return position; }
    public long p() { return streamDuration; }
    public Long e() { return liveSeekableEnd; }
    public Long f() { return liveSeekableStart; }
    public MediaQueueItem j() { return loadingQueueItem; }
    public MediaInfo k() { return mediaInfo; }
    public MediaStatus m() { return mediaStatus; }
    public int o() { return playerState; }
    public int a0() { return playerState == 2 ? 3 : playerState == 3 ? 2 : playerState == 4 ? 6 : 0; }
    public boolean r0() { return canSkipNext; }
    public boolean s0() { return canSkipPrevious; }
    public void K(Callback callback) { callbacks.add(callback); }
    public void Z(Callback callback) { callbacks.remove(callback); }
    public void F(JSONObject customData) { commands.add("queueNext"); }
    public void G(JSONObject customData) { commands.add("queuePrev"); }
    public void Y() { commands.add("togglePlayback"); }
    public void Q(MediaSeekOptions options) { commands.add("seek:" + options.getPosition()); }
    public void stop() { commands.add("stop"); }
    public void requestStatus() { commands.add("requestStatus"); }
}
