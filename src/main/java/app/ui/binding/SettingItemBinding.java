/*
 * Binds one settings row with an icon, title, subtitle, badge, switch, arrow and footer area,
 * under a LinearLayout root. inflate builds the layout and forwards it to bind, which resolves
 * nine child ids in order and throws at the first missing one, naming it by resource name. The
 * row's container is not looked up: bind reuses the root for it, so containerLayout and getRoot()
 * return the same object. A returned binding has every field filled.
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

import com.chat.base.ui.components.SwitchView;

import resources.LayoutIds;
import resources.ViewIds;

/**
 * All view fields are final and set once through the private constructor called by bind.
 */
public final class SettingItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout badgeLayout;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final AppCompatImageView arrowImage;

  /**
   * Not a separate child; it refers to the same object as rootView.
   */
  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final LinearLayout iconLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout switchLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final SwitchView toggleSwitch;

  /**
   * Argument order does not match bind's lookup order; keep the constructor call in bind matched
   * to this list.
   */
  private SettingItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout badgeLayout,
      @NonNull TextView badgeText, @NonNull AppCompatImageView arrowImage,
      @NonNull LinearLayout containerLayout, @NonNull AppCompatImageView iconImage,
      @NonNull LinearLayout iconLayout, @NonNull LinearLayout footerLayout,
      @NonNull TextView subtitleText, @NonNull LinearLayout switchLayout, @NonNull TextView titleText,
      @NonNull SwitchView toggleSwitch) {
    this.rootView = rootView;
    this.badgeLayout = badgeLayout;
    this.badgeText = badgeText;
    this.arrowImage = arrowImage;
    this.containerLayout = containerLayout;
    this.iconImage = iconImage;
    this.iconLayout = iconLayout;
    this.footerLayout = footerLayout;
    this.subtitleText = subtitleText;
    this.switchLayout = switchLayout;
    this.titleText = titleText;
    this.toggleSwitch = toggleSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Produces an unattached row, suited to a caller that adds it to a container later.
   */
  @NonNull
  public static SettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since addView is called on it.
   */
  @NonNull
  public static SettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.settingItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any exception from bind leaves an already attached row inside parent.
    return bind(root);
  }

  @NonNull
  public static SettingItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id;
    // id tracks the lookup in progress, so after a break the error names exactly the view that was
    // absent.
    missingId: {
      id = ViewIds.settingIconLayout;
      LinearLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      // The root view doubles as the container layout.
      LinearLayout containerLayout = (LinearLayout) rootView;

      // The cast just above runs before this lookup, so a root that is not a LinearLayout fails
      // with ClassCastException here, once iconLayout has been found, instead of reaching the
      // missing-view path.
      id = ViewIds.settingSwitchLayout;
      LinearLayout switchLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchLayout == null) {
        break missingId;
      }

      id = ViewIds.settingTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.settingToggleSwitch;
      SwitchView toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = ViewIds.settingArrowImage;
      AppCompatImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = ViewIds.settingIconImage;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // Example: if every view up to iconImage resolves but badgeLayout does not, id is
      // ViewIds.settingBadgeLayout at the break, and badgeText, subtitleText and footerLayout are
      // never searched.
      id = ViewIds.settingBadgeLayout;
      LinearLayout badgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeLayout == null) {
        break missingId;
      }

      id = ViewIds.settingBadgeText;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = ViewIds.settingSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.settingFooterLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as containerLayout; this second cast cannot
      // fail, because the same cast has already succeeded.
      return new SettingItemBinding((LinearLayout) rootView, badgeLayout, badgeText, arrowImage,
          containerLayout, iconImage, iconLayout, footerLayout, subtitleText, switchLayout,
          titleText, toggleSwitch);
    }
    // Reached only through a break; the message ends with the missing view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder._se_v1("")
                        .intern()
                        .concat(missingId));
  }
}
