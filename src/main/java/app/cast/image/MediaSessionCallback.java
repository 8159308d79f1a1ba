/*
 * Turns media session commands into calls on the RemoteMediaClient of a CastMediaSessionManager,
 * which it reaches through that class's static accessors. Each handler logs, then fetches the
 * client again and does nothing when it is null, so commands that arrive while there is no client
 * are dropped. A custom action seeks by the configured skip step, calls b on the cast component,
 * or is rebroadcast to the media intent receiver.
 */
package app.cast.image;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;

import apkmanager.stringen.v1.StringDecoder;

import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

final class MediaSessionCallback extends MediaSessionCompat.Callback {
  /**
   * Every handler reads the client, options, component and context from this owner, and the owner
   * is never replaced after construction.
   */
  final CastMediaSessionManager controller;

  MediaSessionCallback(CastMediaSessionManager controller) {
    this.controller = controller;
  }

  @Override
  public final void onSkipToPrevious() {
    CastMediaSessionManager.getLog().a(StringDecoder._se_v1("").intern(), new Object[0]);
    if (CastMediaSessionManager.getRemoteMediaClient(this.controller) != null) {
      CastMediaSessionManager.getRemoteMediaClient(this.controller).G(null);
    }
  }

  @Override
  public final void onSkipToNext() {
    CastMediaSessionManager.getLog().a(StringDecoder._se_v1("").intern(), new Object[0]);
    if (CastMediaSessionManager.getRemoteMediaClient(this.controller) != null) {
      CastMediaSessionManager.getRemoteMediaClient(this.controller).F(null);
    }
  }

  @Override
  public final void onCustomAction(String action, Bundle extras) {
    CastMediaSessionManager.getLog().a(StringDecoder._se_v1("").intern(), new Object[]{action});
    // Index of the recognised custom action, -1 if it is not one of them
    int actionIndex = -1;
    // The hash code only narrows the candidates, and the equals check confirms the match, so a
    // colliding string still gets -1. A null action fails here, because hashCode is called on it.
    switch (action.hashCode()) {
      case -1699820260:
        actionIndex = action.equals(StringDecoder._se_v1("").intern()) ? 1 : -1;
        break;
      case -668151673:
        actionIndex = action.equals(StringDecoder._se_v1("").intern()) ? 2 : -1;
        break;
      case -124479363:
        actionIndex = action.equals(StringDecoder._se_v1("").intern()) ? 3 : -1;
        break;
      case 1362116196:
        actionIndex = action.equals(StringDecoder._se_v1("").intern()) ? 0 : -1;
        break;
    }
    switch (actionIndex) {
      case -1:
        break;
      case 1:
        // Index 1 seeks back and index 0 seeks forward by getSkipStepMs, while 2 and 3 call b with
        // true and false, but only when a cast component exists.
        seekBy(-CastMediaSessionManager.getNotificationOptions(this.controller).getSkipStepMs());
        return;
      case 0:
        seekBy(CastMediaSessionManager.getNotificationOptions(this.controller).getSkipStepMs());
        return;
      case 2:
        if (CastMediaSessionManager.getCastComponent(this.controller) != null) {
          CastMediaSessionManager.getCastComponent(this.controller).b(true);
        }
        return;
      case 3:
        if (CastMediaSessionManager.getCastComponent(this.controller) != null) {
          CastMediaSessionManager.getCastComponent(this.controller).b(false);
        }
        return;
      default:
        break;
    }
    // Unhandled actions are forwarded as a broadcast to the media receiver
    Intent intent = new Intent(action);
    intent.setComponent(CastMediaSessionManager.getMediaIntentReceiverComponent(this.controller));
    CastMediaSessionManager.getContext(this.controller).sendBroadcast(intent);
  }

  /**
   * Clamps g() plus the delta to the range 0 to p() before seeking. With g() at 5000 and a delta
   * of -30000 the target is 0, and with g() at 50000, p() at 60000 and a delta of 30000 it is
   * 60000.
   */
  private final void seekBy(long seekDeltaMs) {
    RemoteMediaClient remoteMediaClient = CastMediaSessionManager.getRemoteMediaClient(this.controller);
    if (remoteMediaClient != null) {
      seekTo(Math.min(remoteMediaClient.p(), Math.max(0L, remoteMediaClient.g() + seekDeltaMs)));
    }
  }

  @Override
  public final void onPlay() {
    CastMediaSessionManager.getLog().a(StringDecoder._se_v1("").intern(), new Object[0]);
    if (CastMediaSessionManager.getRemoteMediaClient(this.controller) != null) {
      CastMediaSessionManager.getRemoteMediaClient(this.controller).Y();
    }
  }

  @Override
  public final void onPause() {
    CastMediaSessionManager.getLog().a(StringDecoder._se_v1("").intern(), new Object[0]);
    if (CastMediaSessionManager.getRemoteMediaClient(this.controller) != null) {
      CastMediaSessionManager.getRemoteMediaClient(this.controller).Y();
    }
  }

  @Override
  public final boolean onMediaButtonEvent(Intent mediaButtonEvent) {
    CastMediaSessionManager.getLog().a(StringDecoder._se_v1("").intern(), new Object[0]);
    // Key codes 126 and 127 are the media play and pause codes of KeyEvent, and both lead to Y().
    KeyEvent event = (KeyEvent) mediaButtonEvent.getParcelableExtra(StringDecoder._se_v1("").intern());
    if (event != null) {
      switch (event.getKeyCode()) {
        case 126:
        case 127:
          if (CastMediaSessionManager.getRemoteMediaClient(this.controller) != null) {
            CastMediaSessionManager.getRemoteMediaClient(this.controller).Y();
            break;
          }
          break;
      }
    }
    // True is returned for every intent, including one with no key event or with another key code,
    // so the session treats all of them as handled.
    return true;
  }

  @Override
  public final void onSeekTo(long pos) {
    CastMediaSessionManager.getLog().a(StringDecoder._se_v1("").intern(), new Object[]{Long.valueOf(pos)});
    seekTo(pos);
  }

  /**
   * Builds seek options that hold only the position and passes them to Q, and with no client the
   * request is dropped.
   */
  private final void seekTo(long position) {
    RemoteMediaClient remoteMediaClient = CastMediaSessionManager.getRemoteMediaClient(this.controller);
    if (remoteMediaClient != null) {
      MediaSeekOptions.Builder builder = new MediaSeekOptions.Builder();
      builder.setPosition(position);
      remoteMediaClient.Q(builder.build());
    }
  }
}
