/*
 * Holds typed references to the views of the avatar header layout: a root LinearLayout with an
 * avatar, two text views, an edit text and a button. Both inflate overloads create the layout and
 * pass its root to bind. bind looks up each child by id in a fixed order and builds an instance
 * only when all five are found. If any is missing, it throws a NullPointerException whose message
 * ends with that id's resource name, so a layout edit fails at the first bind rather than at first
 * use of a field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.ui.components.AvatarView;
import com.google.android.material.button.MaterialButton;

import resources.LayoutIds;
import resources.ViewIds;

public final class AvatarHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView detailView;

  @NonNull
  public final AppCompatEditText inputEditText;

  @NonNull
  public final MaterialButton actionButton;

  private AvatarHeaderBinding(@NonNull LinearLayout rootView, @NonNull AvatarView avatarView,
      @NonNull TextView nameView, @NonNull TextView detailView,
      @NonNull AppCompatEditText inputEditText, @NonNull MaterialButton actionButton) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.nameView = nameView;
    this.detailView = detailView;
    this.inputEditText = inputEditText;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // container; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false as the attach flag so the inflater returns the layout's own root rather
    // than the parent, which bind needs; passing parent still lets the inflater build matching
    // layout params.
    View root = inflater.inflate(LayoutIds.avatarHeaderLayout, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException on this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarHeaderBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = ViewIds.avatarView;
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = ViewIds.nameView;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = ViewIds.detailView;
      TextView detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      id = ViewIds.headerEditText;
      AppCompatEditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = ViewIds.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // Reached only after all five lookups succeeded; the cast requires the bound view to be a
      // LinearLayout, otherwise it throws a ClassCastException.
      return new AvatarHeaderBinding((LinearLayout) rootView, avatarView, nameView, detailView,
          inputEditText, actionButton);
    }
    // id still holds the lookup that failed: if nameView is absent, the message names the nameView
    // id, not avatarView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
  }
}
