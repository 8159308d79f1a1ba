/*
 * Forwards each click on its view to PlayerControls.onButtonClick, passing the clicked view
 * unchanged.
 */
package app.cast.controls;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener {

  final PlayerControls controls;

  ButtonClickListener(PlayerControls controls) {
    this.controls = controls;
  }

  @Override
  public final void onClick(View source) {
    controls.onButtonClick(source);
  }
}
