/*
 * Gives typed access to a list-row style layout, resources.LayoutIds.image_text, that holds two
 * images and four text views under a LinearLayout root. inflate builds the layout without
 * attaching it, optionally adds it to a parent, and always ends in bind. bind looks up the six
 * views in order and returns a binding only when all are found. The first one missing stops the
 * lookups and raises a NullPointerException that ends with that view's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

public final class ImageTextBinding2 implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView icon;

  public final ImageView badge;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView timeText;

  public final TextView countText;

  /**
   * Private; only bind calls it, and since four parameters are TextViews the argument order in
   * that call decides which text lands in which field.
   */
  private ImageTextBinding2(final LinearLayout rootView, final ImageView icon,
      final ImageView badge, final TextView titleText, final TextView subtitleText,
      final TextView timeText, final TextView countText) {
    this.rootView = rootView;
    this.icon = icon;
    this.badge = badge;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.countText = countText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ImageTextBinding2 inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ImageTextBinding2 inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    // Attach is always false here so the inflated root, not the parent, comes back for bind; the
    // parent is used only for layout params.
    final View root = inflater.inflate(resources.LayoutIds.image_text, parent, false);
    // When this is true the parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ImageTextBinding2 bind(final View rootView) {
    int id;
    // Any failed lookup breaks out of this block and skips the return, leaving id on the view that
    // was absent.
    missingId: {
      id = resources.ViewIds.icon_image;
      final ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = resources.ViewIds.badge_image;
      final ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // Same id name, title_text, that ChatUserDetailBinding reads into levelText; each binding
      // searches only its own tree.
      id = resources.ViewIds.title_text;
      final TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = resources.ViewIds.subtitle_text;
      final TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = resources.ViewIds.time_text;
      final TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = resources.ViewIds.count_text;
      final TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type throws ClassCastException.
      return new ImageTextBinding2((LinearLayout) rootView, icon, badge, titleText, subtitleText,
          timeText, countText);
    }
    // getResourceName turns the int id left by the failed lookup into a readable name of the form
    // package:type/entry.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(""
).intern().concat(missingId));
  }
}
