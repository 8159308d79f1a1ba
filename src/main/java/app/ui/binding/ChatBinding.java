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

   public final Button firstButton;

   public final Button secondButton;

   public final TextView textView;

   public final RecyclerView recyclerView;

   public final Button thirdButton;

   public final EditText editText;

   private ChatBinding(
      LinearLayout rootView,
      Button firstButton,
      Button secondButton,
      TextView textView,
      RecyclerView recyclerView,
      Button thirdButton,
      EditText editText
   ) {
      this.rootView = rootView;
      this.firstButton = firstButton;
      this.secondButton = secondButton;
      this.textView = textView;
      this.recyclerView = recyclerView;
      this.thirdButton = thirdButton;
      this.editText = editText;
   }

   public static ChatBinding bind(View view) {
      int id = ViewIds.chatFirstButton;
      Button firstButton = (Button)ViewBindings.findChildViewById(view, id);
      if (firstButton != null) {
         id = ViewIds.chatSecondButton;
         Button secondButton = (Button)ViewBindings.findChildViewById(view, id);
         if (secondButton != null) {
            id = ViewIds.chatTextView;
            TextView textView = (TextView)ViewBindings.findChildViewById(view, id);
            if (textView != null) {
               id = ViewIds.chatRecyclerView;
               RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(view, id);
               if (recyclerView != null) {
                  id = ViewIds.chatThirdButton;
                  Button thirdButton = (Button)ViewBindings.findChildViewById(view, id);
                  if (thirdButton != null) {
                     id = ViewIds.chatEditText;
                     EditText editText = (EditText)ViewBindings.findChildViewById(view, id);
                     if (editText != null) {
                        return new ChatBinding((LinearLayout)view, firstButton, secondButton, textView, recyclerView, thirdButton, editText);
                     }
                  }
               }
            }
         }
      }

      // Report the first required child view that was not found
      String resourceName = view.getResources().getResourceName(id);
      String message = StringDecoder._se_v1("")
         .intern();
      throw new NullPointerException(message.concat(resourceName));
   }

   public static ChatBinding inflate(LayoutInflater inflater) {
      return inflateWithParent(inflater, null, false);
   }

   public static ChatBinding inflateWithParent(
         LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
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
