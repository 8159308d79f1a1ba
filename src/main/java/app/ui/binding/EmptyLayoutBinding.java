/*
 * Wraps an already inflated LinearLayout as a ViewBinding that exposes no child views; bind throws
 * a NullPointerException for a null view and casts anything else, so a non-LinearLayout root fails
 * with ClassCastException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import apkmanager.stringen.v1.StringDecoder;

public final class EmptyLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  private EmptyLayoutBinding(final LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static EmptyLayoutBinding bind(final View rootView) {
    if (rootView == null) {
      throw new NullPointerException(StringDecoder.decode(""
).intern());
    }
    return new EmptyLayoutBinding((LinearLayout) rootView);
  }
}
