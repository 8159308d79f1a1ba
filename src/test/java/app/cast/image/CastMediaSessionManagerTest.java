/*
 * Builds cast options that include a notification action provider with one custom action, then
 * attaches a remote client and a device to the media session manager. It checks that the manager
 * registers exactly one callback on the client. It also checks that play, seek and skip-next
 * arriving through the session callback become the client's commands, in that order.
 */
package app.cast.image;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.a_2;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationAction;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.z0_2;
import com.google.android.gms.cast.framework.r_2;
import com.google.android.gms.internal.cast.d0_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CastMediaSessionManagerTest {
    @Test
    public void sessionActionsReachRemoteClient() {
        // The media session's tag and the notification service's name are hidden strings (""): MediaSessionCompat
        // rejects the tag and getSystemService("") is null, so only the remote-client side runs here.
        Context context = RuntimeEnvironment.getApplication();
        // The provider supplies one custom "Like" action together with an index array that holds
        // 0.
        z0_2 provider = new z0_2(Collections.singletonList(
                new NotificationAction("app.action.LIKE", android.R.drawable.star_on, "Like")), new int[]{0});
        CastOptions options = new CastOptions(new CastMediaOptions(
                new NotificationOptions(Collections.emptyList(), new int[0], 30000L, null, provider),
                "app.cast.MediaReceiver", null, false), false);
        new a_2(options, new r_2());
        CastMediaSessionManager manager = new CastMediaSessionManager(context, options, new d0_2());

        MediaMetadata metadata = new MediaMetadata(1);
        metadata.putString("", "Evening news");
        RemoteMediaClient client = new RemoteMediaClient();
        // The media item has a duration of 600000 ms, so the status update has a length to
        // publish.
        client.mediaInfo = new MediaInfo(metadata, 1, 600000L, -1L);
        client.mediaStatus = new MediaStatus();
        // A player state and a position of 42000 ms give the status update a playback state to
        // publish.
        client.playerState = 2;
        client.position = 42000L;
        CastDevice device = new CastDevice("Living room");
        manager.attachSession(client, device);
        // Exactly one callback must be registered; attaching twice, or registering twice, would
        // show up as a larger count.
        assertEquals(1, client.callbacks.size());
        // This fires the update through the registered callback, so the manager handles a status
        // update before any action arrives.
        client.notifyStatusUpdated();

        MediaSessionCallback callback = new MediaSessionCallback(manager);
        // onPlay becomes a toggle rather than a separate play command. A seek keeps its
        // millisecond value of 5000, and skip-next becomes queueNext.
        callback.onPlay();
        callback.onSeekTo(5000L);
        callback.onSkipToNext();
        assertEquals(Arrays.asList("togglePlayback", "seek:5000", "queueNext"), client.commands);
    }
}
