/*
 * Click listener that carries a position fixed at construction and passes it, with the clicked
 * view, to PlayerControls.onPositionClick.
 */
package app.cast.controls;

import android.view.View;

final class PositionClickListener implements View.OnClickListener {

  final PlayerControls controls;
  final long position;

  PositionClickListener(PlayerControls controls, long position) {
    this.controls = controls;
    this.position = position;
  }

  @Override
  public final void onClick(View source) {
    controls.onPositionClick(source, position);
  }
}
