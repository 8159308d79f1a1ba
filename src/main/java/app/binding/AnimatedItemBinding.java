/*
 * Binds an item layout with a static icon, a Lottie animation view, a title, a details row with
 * its text, and a footer text. inflate inflates LayoutRes.animatedItem, adds it to the parent only
 * on request, then calls bind. bind fetches the six views by id in declaration order. At the first
 * null lookup it throws a NullPointerException naming that id's resource. A successful bind
 * therefore means every public field is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import apkmanager.stringen.v1.StringDecoder;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chatentry.IdRes;
import chatentry.LayoutRes;

import org.telegram.ui.Components.RLottieImageView;

public final class AnimatedItemBinding implements ViewBinding {
  private final LinearLayout root;

  public final AppCompatImageView icon;

  public final RLottieImageView animation;

  public final TextView titleText;

  public final LinearLayout detailsRow;

  public final TextView detailText;

  public final TextView footerText;

  private AnimatedItemBinding(LinearLayout root, AppCompatImageView icon,
      RLottieImageView animation, TextView titleText, LinearLayout detailsRow, TextView detailText,
      TextView footerText) {
    this.root = root;
    this.icon = icon;
    this.animation = animation;
    this.titleText = titleText;
    this.detailsRow = detailsRow;
    this.detailText = detailText;
    this.footerText = footerText;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static AnimatedItemBinding inflate(LayoutInflater inflater) {
    // Without a parent, no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  public static AnimatedItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated detached even when attachToParent is true, so addView below is the only
    // attachment and the parent is used only to form layout params.
    View root = inflater.inflate(LayoutRes.animatedItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AnimatedItemBinding bind(View rootView) {
    // On the first missing view, break out with its id so the exception can name it.
    int id;
    missingId: {
      id = IdRes.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = IdRes.animation;
      RLottieImageView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = IdRes.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Lookup order matters only for the error message: if both detailsRow and detailText were
      // absent, the exception names detailsRow.
      id = IdRes.detailsRow;
      LinearLayout detailsRow = ViewBindings.findChildViewById(rootView, id);
      if (detailsRow == null) {
        break missingId;
      }

      id = IdRes.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = IdRes.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new AnimatedItemBinding((LinearLayout) rootView, icon, animation, titleText,
          detailsRow, detailText, footerText);
    }
    // getResourceName turns the numeric id into its package:type/name form, which ends the
    // exception message.
    String resourceName = rootView.getResources().getResourceName(id);
    String body = StringDecoder._se_v1("")
        .intern().concat(resourceName);
    throw new NullPointerException(body);
  }
}
