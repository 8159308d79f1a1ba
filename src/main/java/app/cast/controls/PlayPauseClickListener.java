/*
 * Forwards each click to PlayerControls.onPlayPauseClick, passing the clicked view unchanged.
 */
package app.cast.controls;

import android.view.View;

final class PlayPauseClickListener implements View.OnClickListener {

  final PlayerControls controls;

  PlayPauseClickListener(PlayerControls controls) {
    this.controls = controls;
  }

  @Override
  public final void onClick(View source) {
    controls.onPlayPauseClick(source);
  }
}
