/*
 * Binds the login screen layout rooted at a ScrollView and exposes its sixteen child views as
 * typed public fields: inputs, their containers, texts, icons, a checkbox and a login button.
 * inflate inflates LayoutRes.loginForm without attaching it, attaches it by hand if asked, then
 * delegates to bind. bind resolves each id in the order the fields are declared. It aborts at the
 * first missing view with a NullPointerException naming it, so a returned binding never holds a
 * null field. The binding keeps no state beyond these references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import apkmanager.stringen.v1.StringDecoder;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chatentry.IdRes;
import chatentry.LayoutRes;

import com.chat.login.ui.AuthBackgroundView;
import com.google.android.material.button.MaterialButton;

public final class LoginFormBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot; typed as ScrollView because bind casts the root to
   * that type.
   */
  private final ScrollView root;

  public final AuthBackgroundView background;

  public final LinearLayout container;

  public final AppCompatImageView iconLeft;

  public final AppCompatImageView iconRight;

  public final CheckBox checkBox;

  public final LinearLayout rememberRow;

  public final TextView title;

  public final TextView subtitle;

  public final RelativeLayout socialRow;

  /**
   * The email and password fields are AppCompatEditText views; the binding holds only references
   * to them and stores none of their text.
   */
  public final AppCompatEditText emailInput;

  public final LinearLayout emailContainer;

  public final AppCompatEditText passwordInput;

  public final LinearLayout passwordContainer;

  public final TextView forgotText;

  public final TextView signupText;

  public final MaterialButton loginButton;

  private LoginFormBinding(ScrollView root, AuthBackgroundView background,
      LinearLayout container, AppCompatImageView iconLeft, AppCompatImageView iconRight,
      CheckBox checkBox, LinearLayout rememberRow, TextView title, TextView subtitle,
      RelativeLayout socialRow, AppCompatEditText emailInput, LinearLayout emailContainer,
      AppCompatEditText passwordInput, LinearLayout passwordContainer, TextView forgotText,
      TextView signupText, MaterialButton loginButton) {
    this.root = root;
    this.background = background;
    this.container = container;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.checkBox = checkBox;
    this.rememberRow = rememberRow;
    this.title = title;
    this.subtitle = subtitle;
    this.socialRow = socialRow;
    this.emailInput = emailInput;
    this.emailContainer = emailContainer;
    this.passwordInput = passwordInput;
    this.passwordContainer = passwordContainer;
    this.forgotText = forgotText;
    this.signupText = signupText;
    this.loginButton = loginButton;
  }

  @Override
  public ScrollView getRoot() {
    return root;
  }

  /**
   * Shortcut that inflates with no parent, so the result gets no parent-derived layout params and
   * is not attached.
   */
  public static LoginFormBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LoginFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps attachment under this method's
    // control; with attachToParent true and a null parent, addView would throw.
    View root = inflater.inflate(LayoutRes.loginForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoginFormBinding bind(View rootView) {
    // On the first missing view, break out with its id so the exception can name it.
    int id;
    // The labelled block lets any failed lookup jump straight past the constructor call to the
    // error path, with id still set.
    missingId: {
      id = IdRes.background;
      AuthBackgroundView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = IdRes.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = IdRes.iconLeft;
      AppCompatImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconLeft == null) {
        break missingId;
      }

      id = IdRes.iconRight;
      AppCompatImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      // Each step reassigns id before its lookup, so at a break id names exactly the view whose
      // lookup just failed.
      id = IdRes.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = IdRes.rememberRow;
      LinearLayout rememberRow = ViewBindings.findChildViewById(rootView, id);
      if (rememberRow == null) {
        break missingId;
      }

      id = IdRes.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = IdRes.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = IdRes.socialRow;
      RelativeLayout socialRow = ViewBindings.findChildViewById(rootView, id);
      if (socialRow == null) {
        break missingId;
      }

      id = IdRes.emailInput;
      AppCompatEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = IdRes.emailContainer;
      LinearLayout emailContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailContainer == null) {
        break missingId;
      }

      id = IdRes.passwordInput;
      AppCompatEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = IdRes.passwordContainer;
      LinearLayout passwordContainer = ViewBindings.findChildViewById(rootView, id);
      if (passwordContainer == null) {
        break missingId;
      }

      id = IdRes.forgotText;
      TextView forgotText = ViewBindings.findChildViewById(rootView, id);
      if (forgotText == null) {
        break missingId;
      }

      id = IdRes.signupText;
      TextView signupText = ViewBindings.findChildViewById(rootView, id);
      if (signupText == null) {
        break missingId;
      }

      id = IdRes.loginButton;
      MaterialButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed; the cast throws ClassCastException if the
      // inflated root is not a ScrollView.
      return new LoginFormBinding((ScrollView) rootView, background, container, iconLeft,
          iconRight, checkBox, rememberRow, title, subtitle, socialRow, emailInput, emailContainer,
          passwordInput, passwordContainer, forgotText, signupText, loginButton);
    }
    // Example: if passwordInput is missing, the eleven earlier lookups pass, id is
    // IdRes.passwordInput, and that id's resource name ends the message.
    String resourceName = rootView.getResources().getResourceName(id);
    String body = StringDecoder._se_v1("")
        .intern().concat(resourceName);
    // A missing view is reported as a NullPointerException rather than a layout-specific exception
    // type.
    throw new NullPointerException(body);
  }
}
