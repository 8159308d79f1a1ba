/*
 * Gives typed access to the seven child views of a user-card layout: avatar, name, info row,
 * online marker, list, refresh container and footer. The inflate overloads build the layout and
 * hand the root to bind. bind checks each id in a fixed order and either returns a binding or
 * throws with the resource name of the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

import resources.LayoutIds;
import resources.ViewIds;

import com.chat.base.ui.components.AvatarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class UserCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivOnline;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvFooter;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final AvatarView vAvatar;

  /**
   * Private, so only bind creates instances. tvFooter and tvName share the TextView type, so
   * passing them in swapped order compiles but fills each field with the other view.
   */
  private UserCardBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivOnline,
      @NonNull LinearLayout llInfo, @NonNull RecyclerView rvList,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull TextView tvFooter,
      @NonNull TextView tvName, @NonNull AvatarView vAvatar) {
    this.rootView = rootView;
    this.ivOnline = ivOnline;
    this.llInfo = llInfo;
    this.rvList = rvList;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvFooter = tvFooter;
    this.tvName = tvName;
    this.vAvatar = vAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the returned view is the layout's own root. Attaching is done
    // on the next line only when attachToParent is true.
    View root = inflater.inflate(LayoutIds.userCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserCardBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported below.
    int id;
    // A break leaves id on the failed lookup. Example: if llInfo is missing, vAvatar and tvName
    // were found, id equals ViewIds.llInfo, and the four later lookups are skipped.
    missingId: {
      id = ViewIds.vAvatar;
      // The generic lookup casts to AvatarView at this assignment. A different widget under this
      // id throws ClassCastException instead of being reported as missing.
      AvatarView vAvatar = ViewBindings.findChildViewById(rootView, id);
      if (vAvatar == null) {
        break missingId;
      }

      id = ViewIds.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = ViewIds.llInfo;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = ViewIds.ivOnline;
      AppCompatImageView ivOnline = ViewBindings.findChildViewById(rootView, id);
      if (ivOnline == null) {
        break missingId;
      }

      id = ViewIds.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = ViewIds.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = ViewIds.tvFooter;
      TextView tvFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvFooter == null) {
        break missingId;
      }

      // The root must be a LinearLayout. The arguments follow the constructor order, not the
      // lookup order, so vAvatar, found first, is passed last.
      return new UserCardBinding((LinearLayout) rootView, ivOnline, llInfo, rvList, smartRefreshLayout, tvFooter, tvName, vAvatar);
    }
    // Reached only by a break, so id names the first child not found, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
  }
}
