/*
 * Builds a live, seekable remote media client and attaches it to the player controls through a
 * cast session. It then checks the positions that are derived relative to the seekable window. It
 * also checks the commands that the play/pause, forward, rewind and seek-bar listeners send to the
 * client, in the order they are sent.
 */
package app.cast.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.widget.CastSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PlayerControlsTest {
    @Test
    public void listenersDriveClientWithinLiveSeekableRange() {
        Context context = RuntimeEnvironment.getApplication();
        RemoteMediaClient client = new RemoteMediaClient();
        client.mediaInfo = new MediaInfo(new MediaMetadata(1), 2, -1L, -1L);
        client.mediaStatus = new MediaStatus();
        client.mediaStatus.liveSeekableRange = new Object();
        client.liveStream = true;
        client.liveSeekable = true;
        // The seekable window runs from 100000 to 160000 ms and the position is 150000. Relative
        // to the window start, that gives a duration of 60000, a seek range of 0 to 60000 and a
        // position of 50000.
        client.liveSeekableStart = 100000L;
        client.liveSeekableEnd = 160000L;
        client.position = 150000L;
        PlayerControls controls = new PlayerControls();
        controls.attachSession(new CastSession(client));

        MediaPositionCalculator positions = controls.getPositions();
        assertEquals(100000L, positions.getStreamStart());
        assertEquals(60000, positions.getDuration());
        assertEquals(0, positions.getSeekStart());
        assertEquals(60000, positions.getSeekEnd());
        assertEquals(50000, positions.getPosition());
        // At 150000 the position is 10 s behind the window end and does not count as live. At
        // 151000 it is 9 s behind and does count, so the live-edge tolerance lies between those
        // two values.
        assertFalse(positions.isAtLiveEdge());
        client.position = 151000L;
        // No new calculator is fetched, so the positions are read from the client on each call.
        assertTrue(positions.isAtLiveEdge());

        View view = new View(context);
        // Play/pause sends a single toggle. Forward 30000 from 151000 would reach 181000 but is
        // clamped to the window end, 160000. Rewind 30000 from 151000 gives 121000.
        controls.playPauseListener().onClick(view);
        controls.forwardListener(30000L).onClick(view);
        controls.rewindListener(30000L).onClick(view);
        CastSeekBar bar = new CastSeekBar(context);
        seekbar.SeekBarChangeListener seek = controls.seekBarListener();
        seek.onStartTrackingTouch(bar);
        // While the user is dragging, a progress of 90000 is past the seek end and is clamped to
        // 60000, and no seek is sent yet.
        seek.onProgressChanged(bar, 90000, true);
        assertEquals(60000, bar.getProgress());
        bar.setProgress(20000);
        // Releasing the bar at progress 20000 sends one seek to the window start plus the
        // progress: 100000 + 20000 = 120000.
        seek.onStopTrackingTouch(bar);
        assertEquals(Arrays.asList("togglePlayback", "seek:160000", "seek:121000", "seek:120000"), client.commands);
    }
}
