/*
 * Turns clicks and seek-bar events from the cast control views into calls on the current session's
 * RemoteMediaClient. attachSession and detachSession point the shared MediaPositionCalculator at
 * the current client, or at null, and each action does nothing while no client is available.
 * Relative jumps and seek-bar releases go through seekTo, which adds the stream start and clamps
 * the target to the seekable window.
 */
package app.cast.controls;

import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.widget.CastSeekBar;

/**
 * Drives the remote media client from the cast control views: the click and seek listeners of this
 * package call back here.
 */
public class PlayerControls extends CastMediaControllerBase {
  private final MediaPositionCalculator positions = MediaPositionCalculator.create();
  /**
   * Set when a seek-bar touch starts and cleared when it ends. A seek is sent only when a touch
   * that began here comes to an end.
   */
  private boolean seeking;

  @Override
  public void attachSession(CastSession castSession) {
    super.attachSession(castSession);
    // The calculator reads positions from the same client the controls drive, which keeps both on
    // one session.
    positions.mediaClient = getMediaClient();
  }

  @Override
  public void detachSession() {
    super.detachSession();
    positions.mediaClient = null;
  }

  public MediaPositionCalculator getPositions() {
    return positions;
  }

  public View.OnClickListener playPauseListener() {
    return new PlayPauseClickListener(this);
  }

  public View.OnClickListener skipNextListener() {
    return new ButtonClickListener(this);
  }

  public View.OnClickListener skipPreviousListener() {
    return new ViewClickListener(this);
  }

  public View.OnClickListener forwardListener(long stepMs) {
    return new PositionClickListener(this, stepMs);
  }

  public View.OnClickListener rewindListener(long stepMs) {
    return new PositionTapListener(this, stepMs);
  }

  public View.OnClickListener toggleListener() {
    return new ImageToggleClickListener(this);
  }

  public View.OnClickListener stopListener() {
    return new ImageClickListener(this);
  }

  public View.OnClickListener refreshListener() {
    return new ViewRefreshClickListener(this);
  }

  public seekbar.SeekBarChangeListener seekBarListener() {
    return new SeekBarListener(this);
  }

  void onPlayPauseClick(View view) {
    RemoteMediaClient client = getMediaClient();
    if (client != null) {
      client.Y();
    }
  }

  void onImageToggleClick(ImageView view) {
    onPlayPauseClick(view);
  }

  void onImageClick(ImageView view) {
    RemoteMediaClient client = getMediaClient();
    if (client != null) {
      client.stop();
    }
  }

  void onButtonClick(View view) {
    RemoteMediaClient client = getMediaClient();
    if (client != null) {
      client.F(null);
    }
  }

  void onViewClick(View view) {
    RemoteMediaClient client = getMediaClient();
    if (client != null) {
      client.G(null);
    }
  }

  void onViewRefreshClick(View view) {
    RemoteMediaClient client = getMediaClient();
    if (client != null) {
      client.requestStatus();
    }
  }

  void onPositionClick(View view, long stepMs) {
    // Example: a position of 10000, a stream start of 0 and a step of 30000 ask for 40000, which
    // seekTo then clamps to the seek window.
    seekTo(positions.getPosition() + positions.getStreamStart() + stepMs);
  }

  void onPositionTap(View view, long stepMs) {
    seekTo(positions.getPosition() + positions.getStreamStart() - stepMs);
  }

  void onSeekBarProgressChanged(CastSeekBar seekBar, int progress, boolean fromUser) {
    if (fromUser) {
      // Only user drags are clamped, to the range from seekStart to seekEnd in seek-bar units
      // without the stream start. Progress changes that do not come from the user are left alone.
      seekBar.setProgress(Math.min(Math.max(progress, positions.getSeekStart()), positions.getSeekEnd()));
    }
  }

  void onSeekBarStartTrackingTouch(CastSeekBar seekBar) {
    seeking = true;
  }

  void onSeekBarStopTrackingTouch(CastSeekBar seekBar) {
    if (seeking) {
      seeking = false;
      seekTo(seekBar.getProgress() + positions.getStreamStart());
    }
  }

  private void seekTo(long position) {
    RemoteMediaClient client = getMediaClient();
    if (client != null) {
      // The window is the calculator's seek range shifted by the stream start. For example, a seek
      // range of 0 to 60000 with a stream start of 5000 allows 5000 to 65000, so a request for
      // 70000 becomes 65000.
      long start = positions.getSeekStart() + positions.getStreamStart();
      long end = positions.getSeekEnd() + positions.getStreamStart();
      client.Q(new MediaSeekOptions.Builder().setPosition(Math.min(Math.max(position, start), end)).build());
    }
  }
}
