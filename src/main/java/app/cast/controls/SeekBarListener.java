/*
 * Adapts CastSeekBar callbacks from SeekBarChangeListener to PlayerControls. Progress changes,
 * with their fromUser flag, and the start and end of touch tracking each go to the matching
 * onSeekBar method. It keeps no state apart from the controls it forwards to.
 */
package app.cast.controls;

import com.google.android.gms.cast.framework.media.widget.CastSeekBar;

import seekbar.SeekBarChangeListener;

final class SeekBarListener extends SeekBarChangeListener {

  final PlayerControls controls;

  SeekBarListener(PlayerControls controls) {
    this.controls = controls;
  }

  @Override
  public final void onProgressChanged(CastSeekBar seekBar, int progress, boolean fromUser) {
    controls.onSeekBarProgressChanged(seekBar, progress, fromUser);
  }

  @Override
  public final void onStartTrackingTouch(CastSeekBar seekBar) {
    controls.onSeekBarStartTrackingTouch(seekBar);
  }

  @Override
  public final void onStopTrackingTouch(CastSeekBar seekBar) {
    controls.onSeekBarStopTrackingTouch(seekBar);
  }
}
