/*
 * Binds a settings list item rooted at a RelativeLayout and exposes its image, texts, icons and
 * three inner rows as typed fields. Both inflate overloads inflate LayoutRes.settingsItem and
 * finish in bind, which looks up eleven ids in the order the fields are declared. The first lookup
 * that yields null stops the sequence and raises a NullPointerException whose message ends with
 * that id's resource name. A returned binding therefore has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import apkmanager.stringen.v1.StringDecoder;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chatentry.IdRes;
import chatentry.LayoutRes;

public final class SettingsItemBinding implements ViewBinding {
  private final RelativeLayout root;

  /**
   * Filled from the view with id image, the same id ActionRowBinding uses for its image field.
   */
  public final AppCompatImageView avatarImage;

  public final TextView nameText;

  /**
   * row1, row2 and row3 are LinearLayout containers found by their own ids; the binding does not
   * record which views sit inside which row.
   */
  public final LinearLayout row1;

  public final AppCompatImageView leadingIcon;

  public final LinearLayout row2;

  public final AppCompatImageView trailingIcon;

  public final TextView statusText;

  public final AppCompatImageView badgeIcon;

  public final TextView valueText;

  public final LinearLayout row3;

  public final AppCompatImageView chevronIcon;

  private SettingsItemBinding(RelativeLayout root, AppCompatImageView avatarImage, TextView nameText,
      LinearLayout row1, AppCompatImageView leadingIcon, LinearLayout row2,
      AppCompatImageView trailingIcon, TextView statusText, AppCompatImageView badgeIcon,
      TextView valueText, LinearLayout row3, AppCompatImageView chevronIcon) {
    this.root = root;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.row1 = row1;
    this.leadingIcon = leadingIcon;
    this.row2 = row2;
    this.trailingIcon = trailingIcon;
    this.statusText = statusText;
    this.badgeIcon = badgeIcon;
    this.valueText = valueText;
    this.row3 = row3;
    this.chevronIcon = chevronIcon;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  public static SettingsItemBinding inflate(LayoutInflater inflater) {
    // With no parent, the view is inflated without parent layout params and left unattached.
    return inflate(inflater, null, false);
  }

  public static SettingsItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false returns the inflated view itself, which bind needs;
    // passing true with a parent would return the parent instead.
    View root = inflater.inflate(LayoutRes.settingsItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SettingsItemBinding bind(View rootView) {
    // On the first missing view, break out with its id so the exception can name it.
    int id;
    // The block exits by return on success or by break on any missing view, so the code after it
    // runs only on failure.
    missingId: {
      id = IdRes.image;
      AppCompatImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = IdRes.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = IdRes.row1;
      LinearLayout row1 = ViewBindings.findChildViewById(rootView, id);
      if (row1 == null) {
        break missingId;
      }

      id = IdRes.leadingIcon;
      AppCompatImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = IdRes.row2;
      LinearLayout row2 = ViewBindings.findChildViewById(rootView, id);
      if (row2 == null) {
        break missingId;
      }

      id = IdRes.trailingIcon;
      AppCompatImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = IdRes.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = IdRes.badgeIcon;
      AppCompatImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = IdRes.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = IdRes.row3;
      LinearLayout row3 = ViewBindings.findChildViewById(rootView, id);
      if (row3 == null) {
        break missingId;
      }

      id = IdRes.chevronIcon;
      AppCompatImageView chevronIcon = ViewBindings.findChildViewById(rootView, id);
      if (chevronIcon == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order; swapping two views of the
      // same type would still compile but bind the wrong views.
      return new SettingsItemBinding((RelativeLayout) rootView, avatarImage, nameText, row1,
          leadingIcon, row2, trailingIcon, statusText, badgeIcon, valueText, row3, chevronIcon);
    }
    // For example, if badgeIcon is missing after seven successful lookups, id is IdRes.badgeIcon
    // and its resource name is appended to the message.
    String resourceName = rootView.getResources().getResourceName(id);
    String body = StringDecoder._se_v1("")
        .intern().concat(resourceName);
    throw new NullPointerException(body);
  }
}
