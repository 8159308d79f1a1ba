/*
 * Binds a row layout with an image, a title text, a Material button and a second text, and gives
 * typed references to each. Both inflate overloads inflate LayoutRes.actionRow and hand the view
 * to bind. bind looks up the four views by id in a fixed order and stops at the first one that is
 * missing. It then throws a NullPointerException carrying that view's resource name. The inflated
 * root must be a LinearLayout, because bind casts to that type.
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

import com.google.android.material.button.MaterialButton;

public final class ActionRowBinding implements ViewBinding {
  private final LinearLayout root;

  public final AppCompatImageView image;

  public final TextView title;

  public final MaterialButton actionButton;

  public final TextView subtitle;

  private ActionRowBinding(LinearLayout root, AppCompatImageView image, TextView title,
      MaterialButton actionButton, TextView subtitle) {
    this.root = root;
    this.image = image;
    this.title = title;
    this.actionButton = actionButton;
    this.subtitle = subtitle;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static ActionRowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActionRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it; attaching is done
    // separately below, so the parent must not be null when attachToParent is true.
    View root = inflater.inflate(LayoutRes.actionRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActionRowBinding bind(View rootView) {
    // On the first missing view, break out with its id so the exception can name it.
    int id;
    missingId: {
      id = IdRes.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = IdRes.actionTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = IdRes.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The subtitle field is filled from the view with id footerText, not from an id named after
      // subtitle.
      id = IdRes.footerText;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      return new ActionRowBinding((LinearLayout) rootView, image, title, actionButton, subtitle);
    }
    // Reached only through a break, so id holds the first id whose lookup returned null, for
    // example IdRes.actionButton when image and title were both found.
    String resourceName = rootView.getResources().getResourceName(id);
    String body = StringDecoder._se_v1("")
        .intern().concat(resourceName);
    throw new NullPointerException(body);
  }
}
