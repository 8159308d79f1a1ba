/*
 * Wraps an inflated contact layout and exposes its child views as final, typed fields, so callers
 * do not have to look them up again. Both inflate overloads pass the new view to bind, which can
 * also be used on a view inflated elsewhere. bind is the only caller of the private constructor.
 * It looks up twelve children in a fixed order, stops at the first one not found and throws with
 * that view's resource name, so any binding it returns has every field set. The root must be a
 * LinearLayout, because bind casts it without checking.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.ui.components.AvatarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import resources.LayoutIds;
import resources.ViewIds;

/**
 * Every field is final and set once in the constructor, so a binding is a fixed snapshot of the
 * views found at bind time.
 */
public final class ContactBinding implements ViewBinding {
  /**
   * The exact view passed to bind; getRoot hands back this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final LinearLayout addressLayout;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final AppCompatImageView arrowImage;

  @NonNull
  public final LinearLayout emailLayout;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final LinearLayout phoneLayout;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Parameter order differs from the lookup order in bind, so a new view must be added both here
   * and in the constructor call in bind, in matching positions.
   */
  private ContactBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout actionLayout,
      @NonNull TextView actionText, @NonNull LinearLayout addressLayout,
      @NonNull AvatarView avatar, @NonNull AppCompatImageView arrowImage,
      @NonNull LinearLayout emailLayout, @NonNull TextView emailText,
      @NonNull LinearLayout infoLayout, @NonNull TextView nameText,
      @NonNull LinearLayout phoneLayout, @NonNull TextView phoneText,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.actionText = actionText;
    this.addressLayout = addressLayout;
    this.avatar = avatar;
    this.arrowImage = arrowImage;
    this.emailLayout = emailLayout;
    this.emailText = emailText;
    this.infoLayout = infoLayout;
    this.nameText = nameText;
    this.phoneLayout = phoneLayout;
    this.phoneText = phoneText;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflater has no parent from which to generate layout parameters for
   * the root.
   */
  @NonNull
  public static ContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false so that parent only supplies layout parameters, then adds
   * the view itself when asked; parent must be non-null whenever attachToParent is true, since
   * addView is called on it directly.
   */
  @NonNull
  public static ContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is attached before any lookup runs, so if bind throws, the view stays added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ContactBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id;
    // id always holds the lookup being tried, so after a break it names the missing view; for
    // example, if avatar, infoLayout and nameText resolve but arrowImage does not, id equals
    // ViewIds.contactArrowImage at the break and the phone, email, address, refresh and action
    // views are never looked up.
    missingId: {
      id = ViewIds.contactAvatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ViewIds.contactInfoLayout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = ViewIds.contactNameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ViewIds.contactArrowImage;
      AppCompatImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = ViewIds.contactPhoneLayout;
      LinearLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = ViewIds.contactPhoneText;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = ViewIds.contactEmailLayout;
      LinearLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = ViewIds.contactEmailText;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = ViewIds.contactAddressLayout;
      LinearLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = ViewIds.contactRefreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ViewIds.contactActionLayout;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = ViewIds.contactActionText;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, even after all
      // twelve children were found.
      return new ContactBinding((LinearLayout) rootView, actionLayout, actionText, addressLayout,
          avatar, arrowImage, emailLayout, emailText, infoLayout, nameText, phoneLayout, phoneText,
          refreshLayout);
    }
    // Reached only through a break; the message ends with the resource name of the first view not
    // found, in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder._se_v1("")
                        .intern()
                        .concat(missingId));
  }
}
