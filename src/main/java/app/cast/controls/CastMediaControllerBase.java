/*
 * Base for controllers that hold the RemoteMediaClient of an attached cast session. attachSession
 * sets the client, detachSession clears it, and subclasses read it through getMediaClient; the
 * session start and end hooks do nothing here.
 */
package app.cast.controls;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public abstract class CastMediaControllerBase {

  private RemoteMediaClient mediaClient;

  /**
   * Null before attachSession, after detachSession, and after attaching a null session.
   */
  protected RemoteMediaClient getMediaClient() {
    return mediaClient;
  }

  public void onSessionStarted() { }

  public void onSessionEnded() { }

  public void attachSession(CastSession castSession) {
    mediaClient = castSession != null ? castSession.getRemoteMediaClient() : null;
  }

  public void detachSession() { mediaClient = null; }
}
