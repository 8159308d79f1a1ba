/*
 * Forwards each click to PlayerControls.onViewClick, passing the clicked view unchanged.
 */
package app.cast.controls;

import android.view.View;

final class ViewClickListener implements View.OnClickListener {

  final PlayerControls controls;

  ViewClickListener(PlayerControls controls) {
    this.controls = controls;
  }

  @Override
  public final void onClick(View source) {
    controls.onViewClick(source);
  }
}
