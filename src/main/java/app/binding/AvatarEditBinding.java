/*
 * Gives typed access to the four child views of the avatar_edit layout. Both inflate overloads
 * build the tree and pass its root to bind. bind looks up each child by id in a fixed order and
 * either returns a binding with every field set or throws, naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import apkmanager.stringen.v1.StringDecoder;

import chatentry.LayoutIds;
import chatentry.ViewIds;

import com.chat.base.ui.components.AvatarView;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AvatarEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final AppCompatImageView cameraIcon;

  @NonNull
  public final AppCompatEditText nameInput;

  @NonNull
  public final MaterialButton saveButton;

  private AvatarEditBinding(@NonNull LinearLayout rootView, @NonNull AvatarView avatarView,
      @NonNull AppCompatImageView cameraIcon, @NonNull AppCompatEditText nameInput,
      @NonNull MaterialButton saveButton) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.cameraIcon = cameraIcon;
    this.nameInput = nameInput;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that attaching happens once, through addView below; parent is
    // still passed so the root gets layout params from it.
    View root = inflater.inflate(LayoutIds.avatar_edit, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarEditBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing and reports its resource name.
    int id;
    // id is set before each lookup, so after a break it holds the id that failed; the return at
    // the end of the block is reached only when all four views were found.
    missingId: {
      id = ViewIds.avatar_view;
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = ViewIds.camera_icon;
      AppCompatImageView cameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraIcon == null) {
        break missingId;
      }

      id = ViewIds.name_input;
      AppCompatEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = ViewIds.save_button;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new AvatarEditBinding((LinearLayout) rootView, avatarView, cameraIcon, nameInput,
          saveButton);
    }
    // getResourceName maps the numeric id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder._se_v1("")
        .intern()
        .concat(missingId));
  }
}
