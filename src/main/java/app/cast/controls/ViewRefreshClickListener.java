/*
 * Forwards each click to PlayerControls.onViewRefreshClick, passing the clicked view unchanged.
 */
package app.cast.controls;

import android.view.View;

final class ViewRefreshClickListener implements View.OnClickListener {

  final PlayerControls controls;

  ViewRefreshClickListener(PlayerControls controls) {
    this.controls = controls;
  }

  @Override
  public final void onClick(View source) {
    controls.onViewRefreshClick(source);
  }
}
