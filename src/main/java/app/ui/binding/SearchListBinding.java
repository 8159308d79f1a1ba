/*
 * Binds a search layout: bind finds a TextView, a RecyclerView, an EditText and a Button, in that
 * order, inside a LinearLayout root. It stops at the first absent child with a
 * NullPointerException naming it, so a returned binding has all four fields set. The inflate
 * methods inflate LayoutIds.searchList and then call bind.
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

public final class SearchListBinding implements ViewBinding {
   private final LinearLayout rootView;

   /**
    * First lookup, under ViewIds.searchListTextView; if it is missing, nothing else is searched.
    */
   public final TextView textView;

   /**
    * Stored as found, with no adapter or layout manager set by bind.
    */
   public final RecyclerView recyclerView;

   /**
    * Typed as EditText, so the cast in bind fails if a plain TextView sits under
    * ViewIds.searchListEditText.
    */
   public final EditText editText;

   /**
    * Last lookup; an absent button is reported only after the other three were found.
    */
   public final Button button;

   private SearchListBinding(
      LinearLayout rootView,
      TextView textView,
      RecyclerView recyclerView,
      EditText editText,
      Button button
   ) {
      this.rootView = rootView;
      this.textView = textView;
      this.recyclerView = recyclerView;
      this.editText = editText;
      this.button = button;
   }

   /**
    * id tracks the child being searched, so if only editText is missing, the message names
    * ViewIds.searchListEditText.
    */
   public static SearchListBinding bind(View view) {
      int id = ViewIds.searchListTextView;
      TextView textView = (TextView)ViewBindings.findChildViewById(view, id);
      if (textView != null) {
         id = ViewIds.searchListRecyclerView;
         RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(view, id);
         if (recyclerView != null) {
            id = ViewIds.searchListEditText;
            EditText editText = (EditText)ViewBindings.findChildViewById(view, id);
            if (editText != null) {
               id = ViewIds.searchListButton;
               Button button = (Button)ViewBindings.findChildViewById(view, id);
               if (button != null) {
                  // view must be a LinearLayout; this cast is made only after all four lookups
                  // succeed.
                  return new SearchListBinding((LinearLayout)view, textView, recyclerView, editText, button);
               }
            }
         }
      }

      // Report the first required child view that was not found
      String resourceName = view.getResources().getResourceName(id);
      // Prefix from StringDecoder, interned, followed by the missing resource's name.
      String message = StringDecoder._se_v1("")
         .intern();
      throw new NullPointerException(message.concat(resourceName));
   }

   public static SearchListBinding inflate(LayoutInflater inflater) {
      return inflateWithParent(inflater, null, false);
   }

   public static SearchListBinding inflateWithParent(
         LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflated with attachToRoot false so the layout's own root is bound; parent must be
      // non-null when attachToParent is true, because addView is then called on it.
      View view = inflater.inflate(LayoutIds.searchList, parent, false);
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
