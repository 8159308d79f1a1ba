/*
 * Binds the password-entry layout: bind finds submitButton, passwordInput and hintText, in that
 * order, inside a LinearLayout root. The first absent child ends the search with a
 * NullPointerException carrying its resource name. The inflate methods inflate
 * LayoutIds.passwordInput and then call bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.uikit.wallet.TxPwdInputView;

import res.LayoutIds;
import res.ViewIds;

public final class PasswordInputBinding implements ViewBinding {
   private final LinearLayout rootView;

   public final Button submitButton;

   /**
    * A TxPwdInputView from com.chat.uikit.wallet; the cast in bind needs that type or a subclass
    * under ViewIds.passwordInput.
    */
   public final TxPwdInputView passwordInput;

   public final TextView hintText;

   private PasswordInputBinding(
      LinearLayout rootView, Button submitButton, TxPwdInputView passwordInput, TextView hintText
   ) {
      this.rootView = rootView;
      this.submitButton = submitButton;
      this.passwordInput = passwordInput;
      this.hintText = hintText;
   }

   /**
    * With three lookups, id ends as ViewIds.hintText only when submitButton and passwordInput were
    * both found, so the error always names the first gap.
    */
   public static PasswordInputBinding bind(View view) {
      int id = ViewIds.submitButton;
      Button submitButton = (Button)ViewBindings.findChildViewById(view, id);
      if (submitButton != null) {
         id = ViewIds.passwordInput;
         TxPwdInputView passwordInput = (TxPwdInputView)ViewBindings.findChildViewById(view, id);
         if (passwordInput != null) {
            id = ViewIds.hintText;
            TextView hintText = (TextView)ViewBindings.findChildViewById(view, id);
            if (hintText != null) {
               // view must be a LinearLayout; the cast runs only after all three children are
               // found.
               return new PasswordInputBinding((LinearLayout)view, submitButton, passwordInput, hintText);
            }
         }
      }

      // Report the first required child view that was not found
      String resourceName = view.getResources().getResourceName(id);
      String message = StringDecoder._se_v1("")
         .intern();
      throw new NullPointerException(message.concat(resourceName));
   }

   public static PasswordInputBinding inflate(LayoutInflater inflater) {
      return inflateWithParent(inflater, null, false);
   }

   public static PasswordInputBinding inflateWithParent(
         LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflated without attaching, so the layout's own root is returned and bound; parent must be
      // non-null when attachToParent is true.
      View view = inflater.inflate(LayoutIds.passwordInput, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @Override
   public LinearLayout getRoot() {
      // Returns the LinearLayout that bind received.
      return this.rootView;
   }
}
