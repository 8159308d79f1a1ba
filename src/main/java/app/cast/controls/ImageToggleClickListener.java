/*
 * Forwards clicks to PlayerControls.onImageToggleClick after casting the source to ImageView, so a
 * listener set on any other view type throws on click.
 */
package app.cast.controls;

import android.view.View;
import android.widget.ImageView;

final class ImageToggleClickListener implements View.OnClickListener {

  final PlayerControls controls;

  ImageToggleClickListener(PlayerControls controls) {
    this.controls = controls;
  }

  @Override
  public final void onClick(View source) {
    controls.onImageToggleClick((ImageView) source);
  }
}
