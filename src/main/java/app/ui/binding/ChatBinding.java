/*
 * Gives typed access to the chat screen's layout: backButton, moreButton, titleText, messageList,
 * sendButton and inputText, all found inside a LinearLayout root. bind searches for them in that
 * order and stops at the first absent one with a NullPointerException naming it, so each field of
 * a returned binding is set. The two inflate methods inflate LayoutIds.chat and pass the result to
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

import res.LayoutIds;
import res.ViewIds;

public final class ChatBinding implements ViewBinding {
   private final LinearLayout rootView;

   public final Button backButton;

   public final Button moreButton;

   public final TextView titleText;

   /**
    * bind only stores this RecyclerView; it sets neither an adapter nor a layout manager.
    */
   public final RecyclerView messageList;

   public final Button sendButton;

   /**
    * Typed as EditText, so the cast in bind fails with ClassCastException if a plain TextView sits
    * under ViewIds.inputText.
    */
   public final EditText inputText;

   private ChatBinding(
      LinearLayout rootView,
      Button backButton,
      Button moreButton,
      TextView titleText,
      RecyclerView messageList,
      Button sendButton,
      EditText inputText
   ) {
      this.rootView = rootView;
      this.backButton = backButton;
      this.moreButton = moreButton;
      this.titleText = titleText;
      this.messageList = messageList;
      this.sendButton = sendButton;
      this.inputText = inputText;
   }

   /**
    * id always holds the id searched last, so when only sendButton is absent, the exception ends
    * with sendButton's resource name.
    */
   public static ChatBinding bind(View view) {
      int id = ViewIds.backButton;
      Button backButton = (Button)ViewBindings.findChildViewById(view, id);
      if (backButton != null) {
         id = ViewIds.moreButton;
         Button moreButton = (Button)ViewBindings.findChildViewById(view, id);
         if (moreButton != null) {
            id = ViewIds.titleText;
            TextView titleText = (TextView)ViewBindings.findChildViewById(view, id);
            if (titleText != null) {
               id = ViewIds.messageList;
               RecyclerView messageList = (RecyclerView)ViewBindings.findChildViewById(view, id);
               if (messageList != null) {
                  id = ViewIds.sendButton;
                  Button sendButton = (Button)ViewBindings.findChildViewById(view, id);
                  if (sendButton != null) {
                     id = ViewIds.inputText;
                     EditText inputText = (EditText)ViewBindings.findChildViewById(view, id);
                     if (inputText != null) {
                        // view must be a LinearLayout; that cast runs only after all six lookups
                        // succeed.
                        return new ChatBinding((LinearLayout)view, backButton, moreButton, titleText, messageList, sendButton, inputText);
                     }
                  }
               }
            }
         }
      }

      // Report the first required child view that was not found
      String resourceName = view.getResources().getResourceName(id);
      // Prefix from StringDecoder, interned, with the missing resource's name joined to its end.
      String message = StringDecoder._se_v1("")
         .intern();
      throw new NullPointerException(message.concat(resourceName));
   }

   public static ChatBinding inflate(LayoutInflater inflater) {
      return inflateWithParent(inflater, null, false);
   }

   public static ChatBinding inflateWithParent(
         LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false so the layout's own root comes back; a non-null parent is still used
      // to build its LayoutParams, and parent must be non-null when attachToParent is true.
      View view = inflater.inflate(LayoutIds.chat, parent, false);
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
