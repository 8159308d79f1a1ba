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

   public final Button button;

   public final TxPwdInputView inputView;

   public final TextView textView;

   private PasswordInputBinding(
      LinearLayout rootView, Button button, TxPwdInputView inputView, TextView textView
   ) {
      this.rootView = rootView;
      this.button = button;
      this.inputView = inputView;
      this.textView = textView;
   }

   public static PasswordInputBinding bind(View view) {
      int id = ViewIds.passwordInputButton;
      Button button = (Button)ViewBindings.findChildViewById(view, id);
      if (button != null) {
         id = ViewIds.passwordInputInputView;
         TxPwdInputView inputView = (TxPwdInputView)ViewBindings.findChildViewById(view, id);
         if (inputView != null) {
            id = ViewIds.passwordInputTextView;
            TextView textView = (TextView)ViewBindings.findChildViewById(view, id);
            if (textView != null) {
               return new PasswordInputBinding((LinearLayout)view, button, inputView, textView);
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
      View view = inflater.inflate(LayoutIds.passwordInput, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @Override
   public LinearLayout getRoot() {
      return this.rootView;
   }
}
