/*
 * Gives typed access to twenty-three child views of the login layout, whose root must be a
 * ScrollView. The inflate overloads create the tree and pass its root to bind, which looks up
 * every child by id in a fixed order. The first lookup that returns null ends the search, and the
 * resource name of that id goes into a NullPointerException, so a binding is built only when all
 * views exist. The id used for a field is not always the one its name suggests, so check the id in
 * bind before changing a field or the layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import apkmanager.stringen.v1.StringDecoder;

import chatentry.LayoutIds;
import chatentry.ViewIds;

import com.chat.login.ui.AuthBackgroundView;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoginBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to ScrollView, so a layout with another root type
   * fails there with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Like every public field here, it is set once in the constructor and is non-null for any
   * binding returned by bind.
   */
  @NonNull
  public final AuthBackgroundView authBackground;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final AppCompatImageView logoImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * This is the platform CheckBox; rememberCheckBox below is a different class with the same
   * simple name, hence its fully qualified type.
   */
  @NonNull
  public final CheckBox agreeCheckBox;

  @NonNull
  public final com.chat.base.ui.components.CheckBox rememberCheckBox;

  @NonNull
  public final LinearLayout phoneLayout;

  @NonNull
  public final TextView forgotText;

  @NonNull
  public final TextView registerText;

  @NonNull
  public final MaterialButton loginButton;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final RelativeLayout passwordLayout;

  @NonNull
  public final TextView passwordLabel;

  @NonNull
  public final AppCompatEditText passwordInput;

  @NonNull
  public final FrameLayout captchaContainer;

  @NonNull
  public final TextView captchaLabel;

  @NonNull
  public final AppCompatEditText codeInput;

  @NonNull
  public final TextView sendCodeText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView policyText;

  @NonNull
  public final TextView linkText;

  /**
   * Private, so instances come only from bind, which passes every view non-null and in this
   * parameter order.
   */
  private LoginBinding(@NonNull ScrollView rootView, @NonNull AuthBackgroundView authBackground,
      @NonNull LinearLayout contentLayout, @NonNull AppCompatImageView logoImage,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull CheckBox agreeCheckBox,
      @NonNull com.chat.base.ui.components.CheckBox rememberCheckBox,
      @NonNull LinearLayout phoneLayout, @NonNull TextView forgotText,
      @NonNull TextView registerText, @NonNull MaterialButton loginButton,
      @NonNull TextView hintText, @NonNull RelativeLayout passwordLayout,
      @NonNull TextView passwordLabel, @NonNull AppCompatEditText passwordInput,
      @NonNull FrameLayout captchaContainer, @NonNull TextView captchaLabel,
      @NonNull AppCompatEditText codeInput, @NonNull TextView sendCodeText,
      @NonNull TextView tipText, @NonNull LinearLayout footerLayout, @NonNull TextView policyText,
      @NonNull TextView linkText) {
    this.rootView = rootView;
    this.authBackground = authBackground;
    this.contentLayout = contentLayout;
    this.logoImage = logoImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.agreeCheckBox = agreeCheckBox;
    this.rememberCheckBox = rememberCheckBox;
    this.phoneLayout = phoneLayout;
    this.forgotText = forgotText;
    this.registerText = registerText;
    this.loginButton = loginButton;
    this.hintText = hintText;
    this.passwordLayout = passwordLayout;
    this.passwordLabel = passwordLabel;
    this.passwordInput = passwordInput;
    this.captchaContainer = captchaContainer;
    this.captchaLabel = captchaLabel;
    this.codeInput = codeInput;
    this.sendCodeText = sendCodeText;
    this.tipText = tipText;
    this.footerLayout = footerLayout;
    this.policyText = policyText;
    this.linkText = linkText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach; the root then has no parent layout params until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach is always false for the inflater so that attaching happens in one place, the addView
    // below; parent still supplies the layout params.
    View root = inflater.inflate(LayoutIds.login, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing and reports its resource name.
    int id;
    // id is assigned before each lookup, so on a break it names the view that was missing, and the
    // code after the block reports it.
    missingId: {
      id = ViewIds.auth_background;
      // findChildViewById searches beneath rootView and yields null when no view has the id; the
      // same null test follows every lookup.
      AuthBackgroundView authBackground = ViewBindings.findChildViewById(rootView, id);
      if (authBackground == null) {
        break missingId;
      }

      // Lookup order matters only for reporting: when several views are missing, the message names
      // the first one in this sequence.
      id = ViewIds.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.logo_image;
      AppCompatImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = ViewIds.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.agree_check_box;
      // The lookup's return type is inferred from the variable, so if the view under this id is
      // not a CheckBox the assignment throws ClassCastException instead of breaking.
      CheckBox agreeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (agreeCheckBox == null) {
        break missingId;
      }

      id = ViewIds.remember_check_box;
      com.chat.base.ui.components.CheckBox rememberCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (rememberCheckBox == null) {
        break missingId;
      }

      id = ViewIds.phone_layout;
      LinearLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = ViewIds.forgot_text;
      TextView forgotText = ViewBindings.findChildViewById(rootView, id);
      if (forgotText == null) {
        break missingId;
      }

      id = ViewIds.register_text;
      TextView registerText = ViewBindings.findChildViewById(rootView, id);
      if (registerText == null) {
        break missingId;
      }

      id = ViewIds.login_button;
      MaterialButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      // hint_text here differs from form_hint_text, which RegisterBinding reads for its own
      // hintText field.
      id = ViewIds.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ViewIds.password_layout;
      RelativeLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = ViewIds.password_label;
      TextView passwordLabel = ViewBindings.findChildViewById(rootView, id);
      if (passwordLabel == null) {
        break missingId;
      }

      // name_input is also the id AvatarEditBinding reads for its nameInput field; here it fills
      // passwordInput, so the layout must give the password field this id.
      id = ViewIds.name_input;
      AppCompatEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = ViewIds.captcha_container;
      FrameLayout captchaContainer = ViewBindings.findChildViewById(rootView, id);
      if (captchaContainer == null) {
        break missingId;
      }

      id = ViewIds.captcha_label;
      TextView captchaLabel = ViewBindings.findChildViewById(rootView, id);
      if (captchaLabel == null) {
        break missingId;
      }

      id = ViewIds.code_input;
      AppCompatEditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = ViewIds.send_code_text;
      TextView sendCodeText = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeText == null) {
        break missingId;
      }

      id = ViewIds.tip_text;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = ViewIds.footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ViewIds.policy_text;
      TextView policyText = ViewBindings.findChildViewById(rootView, id);
      if (policyText == null) {
        break missingId;
      }

      // link_text is the last id checked, so a message naming it means every earlier view was
      // found.
      id = ViewIds.link_text;
      TextView linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      // Reached only after all twenty-three lookups succeeded; the cast to ScrollView is the last
      // check and throws ClassCastException for any other root type.
      return new LoginBinding((ScrollView) rootView, authBackground, contentLayout, logoImage,
          titleText, subtitleText, agreeCheckBox, rememberCheckBox, phoneLayout, forgotText,
          registerText, loginButton, hintText, passwordLayout, passwordLabel, passwordInput,
          captchaContainer, captchaLabel, codeInput, sendCodeText, tipText, footerLayout, policyText,
          linkText);
    }
    // getResourceName turns the failed id into its package:type/entry name; an id with no resource
    // entry makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The decoded prefix is joined to the resource name, so the message ends with the missing
    // view's name.
    throw new NullPointerException(StringDecoder._se_v1("")
        .intern()
        .concat(missingId));
  }
}
