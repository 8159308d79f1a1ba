/*
 * Binds a LinearLayout whose single required child is an image view. inflate creates the layout
 * and calls bind, which throws a NullPointerException naming the image's resource id if that child
 * is missing. Otherwise bind casts the root and builds the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

import resources.LayoutIds;
import resources.ViewIds;

public final class ImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView iconImage;

  private ImageBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView iconImage) {
    this.rootView = rootView;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and leaves the root unattached.
   */
  @NonNull
  public static ImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is required whenever attachToParent is true.
   */
  @NonNull
  public static ImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageBinding bind(@NonNull View rootView) {
    // With only one lookup there is a single failure point, so a plain if replaces the labeled
    // block used by the bindings with several views.
    int id = ViewIds.imageIconImage;
    AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
    if (iconImage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder._se_v1("")
                        .intern()
                        .concat(missingId));
    }
    // The root is cast only after the image is found, so a wrong root type surfaces as
    // ClassCastException, not as the missing-view error.
    return new ImageBinding((LinearLayout) rootView, iconImage);
  }
}
