/*
 * Binds the avatar item layout, a LinearLayout root holding a name text, a description text, an
 * AvatarView, a time text and a content layout. inflate creates the tree from LayoutIds.avatarItem
 * and always hands it to bind. bind resolves the five children in the order written and builds the
 * binding only if every one is found; otherwise it throws a NullPointerException naming the first
 * absent id. Field names differ from the ids they are read from: titleText comes from nameText,
 * subtitleText from descriptionText, timestampText from timeText and container from contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.ui.components.AvatarView;

import res.LayoutIds;
import res.ViewIds;

public final class AvatarItemBinding implements ViewBinding {
  private final LinearLayout root;

  public final TextView titleText;

  public final TextView subtitleText;

  public final AvatarView avatar;

  public final TextView timestampText;

  public final LinearLayout container;

  private AvatarItemBinding(LinearLayout root, TextView titleText, TextView subtitleText,
      AvatarView avatar, TextView timestampText, LinearLayout container) {
    this.root = root;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.avatar = avatar;
    this.timestampText = timestampText;
    this.container = container;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Each lookup stops the block at the first null result. For example, if timeText and
   * contentLayout were both missing, only timeText would be reported. A view that exists under the
   * right id but has another type fails on assignment with ClassCastException, not with the
   * exception below.
   */
  public static AvatarItemBinding bind(View rootView) {
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      id = ViewIds.nameText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = ViewIds.descriptionText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      id = ViewIds.avatarView;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      id = ViewIds.timeText;
      TextView timestampText = ViewBindings.findChildViewById(rootView, id);
      if (timestampText == null) {
        break missingId;
      }
      id = ViewIds.contentLayout;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      // All five locals are non-null here. The cast needs rootView to be a LinearLayout, and a
      // root of another type passes every lookup and then fails at this point.
      return new AvatarItemBinding((LinearLayout) rootView, titleText, subtitleText, avatar, timestampText, container);
    }
    // id names the view that broke out of the block, and its resource name ends the message after
    // the StringDecoder prefix.
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(rootView.getResources().getResourceName(id)));
  }

  public static AvatarItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used during inflation only to build layout parameters. Attaching happens separately
   * through addView, so attachToParent set to true with a null parent fails there.
   */
  public static AvatarItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.avatarItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
