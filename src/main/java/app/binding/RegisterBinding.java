/*
 * Gives typed access to twenty-three child views of the register layout, rooted in a ScrollView.
 * The inflate overloads create the tree and pass its root to bind. bind resolves each child by id
 * in a fixed order and stops at the first absent one, throwing a NullPointerException with its
 * resource name, so a binding exists only when all views were found. Many fields read ids also
 * looked up by LoginBinding, and their names do not match the field. The id lookup in bind, not
 * the field name, tells which view a field holds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.chat.base.ui.components.CheckBox;
import com.chat.login.ui.AuthBackgroundView;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RegisterBinding implements ViewBinding {
  /**
   * getRoot returns this; bind's cast means the layout root must be a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AuthBackgroundView authBackground;

  @NonNull
  public final LinearLayout formLayout;

  /**
   * This is the imported library CheckBox; the platform CheckBox fields below are written fully
   * qualified to tell the two classes apart.
   */
  @NonNull
  public final CheckBox termsCheckBox;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final android.widget.CheckBox remindCheckBox;

  @NonNull
  public final LinearLayout accountLayout;

  @NonNull
  public final TextView accountLabel;

  @NonNull
  public final android.widget.CheckBox autoLoginCheckBox;

  @NonNull
  public final AppCompatEditText mobileInput;

  @NonNull
  public final AppCompatEditText emailInput;

  @NonNull
  public final LinearLayout optionsLayout;

  /**
   * Typed as plain View, so a view of any class under divider_view satisfies the lookup.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView orText;

  @NonNull
  public final RelativeLayout socialLayout;

  @NonNull
  public final TextView socialLabel;

  @NonNull
  public final AppCompatEditText nicknameInput;

  @NonNull
  public final AppCompatEditText passwordInput;

  @NonNull
  public final TextView agreeText;

  @NonNull
  public final AppCompatEditText inviteCodeInput;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final TextView footerText;

  /**
   * Private, so bind is the only source of instances; the argument order there must match this
   * list exactly, since swapping two same-typed arguments would still compile.
   */
  private RegisterBinding(@NonNull ScrollView rootView,
      @NonNull AuthBackgroundView authBackground, @NonNull LinearLayout formLayout,
      @NonNull CheckBox termsCheckBox, @NonNull TextView titleText,
      @NonNull AppCompatImageView iconImage, @NonNull android.widget.CheckBox remindCheckBox,
      @NonNull LinearLayout accountLayout, @NonNull TextView accountLabel,
      @NonNull android.widget.CheckBox autoLoginCheckBox, @NonNull AppCompatEditText mobileInput,
      @NonNull AppCompatEditText emailInput, @NonNull LinearLayout optionsLayout,
      @NonNull View dividerView, @NonNull TextView orText, @NonNull RelativeLayout socialLayout,
      @NonNull TextView socialLabel, @NonNull AppCompatEditText nicknameInput,
      @NonNull AppCompatEditText passwordInput, @NonNull TextView agreeText,
      @NonNull AppCompatEditText inviteCodeInput, @NonNull TextView hintText,
      @NonNull MaterialButton submitButton, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.authBackground = authBackground;
    this.formLayout = formLayout;
    this.termsCheckBox = termsCheckBox;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.remindCheckBox = remindCheckBox;
    this.accountLayout = accountLayout;
    this.accountLabel = accountLabel;
    this.autoLoginCheckBox = autoLoginCheckBox;
    this.mobileInput = mobileInput;
    this.emailInput = emailInput;
    this.optionsLayout = optionsLayout;
    this.dividerView = dividerView;
    this.orText = orText;
    this.socialLayout = socialLayout;
    this.socialLabel = socialLabel;
    this.nicknameInput = nicknameInput;
    this.passwordInput = passwordInput;
    this.agreeText = agreeText;
    this.inviteCodeInput = inviteCodeInput;
    this.hintText = hintText;
    this.submitButton = submitButton;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller receives a detached root without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent is passed only so the root gets its layout params, and
    // attaching is left to addView.
    View root = inflater.inflate(LayoutIds.register, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing and reports its resource name.
    int id;
    // id is updated before every lookup, so after a break it names the missing view, which the
    // code after the block reports.
    missingId: {
      id = ViewIds.auth_background;
      // findChildViewById searches under rootView and returns null when the id is absent; the
      // result type comes from the variable declaration, so a view of another class throws
      // ClassCastException here.
      AuthBackgroundView authBackground = ViewBindings.findChildViewById(rootView, id);
      if (authBackground == null) {
        break missingId;
      }

      // content_layout is the id LoginBinding reads for contentLayout; here it fills formLayout.
      id = ViewIds.content_layout;
      LinearLayout formLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      id = ViewIds.terms_check_box;
      CheckBox termsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckBox == null) {
        break missingId;
      }

      id = ViewIds.form_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.logo_image;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.agree_check_box;
      // agree_check_box fills remindCheckBox here, while the terms field above reads
      // terms_check_box; keep this id-to-field pairing when editing the layout.
      android.widget.CheckBox remindCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (remindCheckBox == null) {
        break missingId;
      }

      id = ViewIds.phone_layout;
      LinearLayout accountLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountLayout == null) {
        break missingId;
      }

      id = ViewIds.forgot_text;
      TextView accountLabel = ViewBindings.findChildViewById(rootView, id);
      if (accountLabel == null) {
        break missingId;
      }

      id = ViewIds.auto_login_check_box;
      android.widget.CheckBox autoLoginCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (autoLoginCheckBox == null) {
        break missingId;
      }

      id = ViewIds.mobile_input;
      AppCompatEditText mobileInput = ViewBindings.findChildViewById(rootView, id);
      if (mobileInput == null) {
        break missingId;
      }

      id = ViewIds.email_input;
      AppCompatEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = ViewIds.options_layout;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = ViewIds.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ViewIds.or_text;
      TextView orText = ViewBindings.findChildViewById(rootView, id);
      if (orText == null) {
        break missingId;
      }

      // password_layout and password_label fill socialLayout and socialLabel, so those fields hold
      // whatever the layout puts under the password ids.
      id = ViewIds.password_layout;
      RelativeLayout socialLayout = ViewBindings.findChildViewById(rootView, id);
      if (socialLayout == null) {
        break missingId;
      }

      id = ViewIds.password_label;
      TextView socialLabel = ViewBindings.findChildViewById(rootView, id);
      if (socialLabel == null) {
        break missingId;
      }

      // name_input fills nicknameInput, and password_input fills passwordInput just after.
      id = ViewIds.name_input;
      AppCompatEditText nicknameInput = ViewBindings.findChildViewById(rootView, id);
      if (nicknameInput == null) {
        break missingId;
      }

      id = ViewIds.password_input;
      AppCompatEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      // captcha_label and code_input fill agreeText and inviteCodeInput respectively.
      id = ViewIds.captcha_label;
      TextView agreeText = ViewBindings.findChildViewById(rootView, id);
      if (agreeText == null) {
        break missingId;
      }

      id = ViewIds.code_input;
      AppCompatEditText inviteCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (inviteCodeInput == null) {
        break missingId;
      }

      // form_hint_text, not hint_text, fills hintText here.
      id = ViewIds.form_hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ViewIds.submit_button;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // link_text is the final lookup, so a message naming it means all earlier views were
      // present.
      id = ViewIds.link_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast to ScrollView runs only after every lookup succeeded and throws
      // ClassCastException for a root of another type.
      return new RegisterBinding((ScrollView) rootView, authBackground, formLayout, termsCheckBox,
          titleText, iconImage, remindCheckBox, accountLayout, accountLabel, autoLoginCheckBox,
          mobileInput, emailInput, optionsLayout, dividerView, orText, socialLayout, socialLabel,
          nicknameInput, passwordInput, agreeText, inviteCodeInput, hintText, submitButton,
          footerText);
    }
    // getResourceName maps the failed id to its package:type/entry name; an id with no resource
    // entry throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The decoded prefix is prepended to the resource name to form the exception message.
    throw new NullPointerException(StringDecoder._se_v1("")
        .intern()
        .concat(missingId));
  }
}
