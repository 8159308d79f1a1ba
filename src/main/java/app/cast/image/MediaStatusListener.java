/*
 * Relays five remote media client callbacks, for queue, preload, metadata, status and ad break
 * updates, to the controller. Each one makes the same call, updateMediaState(false).
 */
package app.cast.image;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

final class MediaStatusListener extends RemoteMediaClient.Callback {
  final CastMediaSessionManager controller;

  MediaStatusListener(CastMediaSessionManager controller, SessionOwner sessionOwner) {
    this.controller = controller;
  }

  @Override
  public final void onQueueStatusUpdated() {
    this.controller.updateMediaState(false);
  }

  @Override
  public final void onPreloadStatusUpdated() {
    this.controller.updateMediaState(false);
  }

  @Override
  public final void onMetadataUpdated() {
    this.controller.updateMediaState(false);
  }

  @Override
  public final void onStatusUpdated() {
    this.controller.updateMediaState(false);
  }

  @Override
  public final void onAdBreakStatusUpdated() {
    this.controller.updateMediaState(false);
  }
}
