/*
 * Forwards clicks to PlayerControls.onImageClick after casting the source to ImageView, so it must
 * only be set on ImageView instances or the cast throws.
 */
package app.cast.controls;

import android.view.View;
import android.widget.ImageView;

final class ImageClickListener implements View.OnClickListener {

  final PlayerControls controls;

  ImageClickListener(PlayerControls controls) {
    this.controls = controls;
  }

  @Override
  public final void onClick(View source) {
    controls.onImageClick((ImageView) source);
  }
}
