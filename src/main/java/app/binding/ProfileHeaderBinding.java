/*
 * Binds a header layout rooted at a RelativeLayout that holds three images and one text label.
 * inflate inflates LayoutRes.profileHeader, adds it to the parent only on request, and passes it
 * to bind. bind resolves the four ids in order and throws a NullPointerException naming the first
 * one it does not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import apkmanager.stringen.v1.StringDecoder;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chatentry.IdRes;
import chatentry.LayoutRes;

public final class ProfileHeaderBinding implements ViewBinding {
  private final RelativeLayout root;

  public final AppCompatImageView imageStart;

  public final AppCompatImageView imageEnd;

  public final TextView label;

  public final AppCompatImageView imageExtra;

  private ProfileHeaderBinding(RelativeLayout root, AppCompatImageView imageStart,
      AppCompatImageView imageEnd, TextView label, AppCompatImageView imageExtra) {
    this.root = root;
    this.imageStart = imageStart;
    this.imageEnd = imageEnd;
    this.label = label;
    this.imageExtra = imageExtra;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  public static ProfileHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ProfileHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(LayoutRes.profileHeader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProfileHeaderBinding bind(View rootView) {
    // On the first missing view, break out with its id so the exception can name it.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself, and
      // returns null when nothing matches; the checks below test for that null.
      id = IdRes.imageStart;
      AppCompatImageView imageStart = ViewBindings.findChildViewById(rootView, id);
      if (imageStart == null) {
        break missingId;
      }

      id = IdRes.imageEnd;
      AppCompatImageView imageEnd = ViewBindings.findChildViewById(rootView, id);
      if (imageEnd == null) {
        break missingId;
      }

      id = IdRes.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = IdRes.imageExtra;
      AppCompatImageView imageExtra = ViewBindings.findChildViewById(rootView, id);
      if (imageExtra == null) {
        break missingId;
      }

      // The constructor runs only after all four views are found; a root that is not a
      // RelativeLayout throws ClassCastException here.
      return new ProfileHeaderBinding((RelativeLayout) rootView, imageStart, imageEnd, label,
          imageExtra);
    }
    // id still holds the failing lookup's id, for example IdRes.label if both images were found
    // but the label was not.
    String resourceName = rootView.getResources().getResourceName(id);
    String body = StringDecoder._se_v1("")
        .intern().concat(resourceName);
    throw new NullPointerException(body);
  }
}
