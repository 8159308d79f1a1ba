/*
 * Holds typed references to the seventeen child views of one chat-input layout, so callers avoid
 * repeated id lookups. Both inflate overloads create the layout and hand its root to bind. bind
 * resolves every child id in a fixed order. It either builds the binding or throws an exception
 * naming the first id it could not find. The fields are final, so a binding keeps pointing at the
 * views it was built with.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

import resources.LayoutIds;
import resources.ViewIds;

public final class ChatInputBinding2 implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given root to LinearLayout, so a layout with any other
   * root type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final FrameLayout popupContainer;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final RecyclerView resultList;

  @NonNull
  public final RecyclerView suggestList;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final TextView sixthText;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView secondText;

  /**
   * Private, so instances come only from bind after every child was found. The parameter order
   * differs from bind's lookup order, and most parameters are TextViews, so two swapped arguments
   * still compile but fill the wrong fields.
   */
  private ChatInputBinding2(@NonNull LinearLayout rootView, @NonNull TextView fifthText,
      @NonNull LinearLayout filterLayout, @NonNull FrameLayout popupContainer, @NonNull TextView fourthText,
      @NonNull ImageView clearIcon, @NonNull EditText inputEdit,
      @NonNull LinearLayout inputLayout, @NonNull TextView emptyText, @NonNull TextView firstText,
      @NonNull RecyclerView resultList, @NonNull RecyclerView suggestList, @NonNull ImageView searchIcon,
      @NonNull TextView sixthText, @NonNull View divider, @NonNull TextView textView,
      @NonNull TextView thirdText, @NonNull TextView secondText) {
    this.rootView = rootView;
    this.fifthText = fifthText;
    this.filterLayout = filterLayout;
    this.popupContainer = popupContainer;
    this.fourthText = fourthText;
    this.clearIcon = clearIcon;
    this.inputEdit = inputEdit;
    this.inputLayout = inputLayout;
    this.emptyText = emptyText;
    this.firstText = firstText;
    this.resultList = resultList;
    this.suggestList = suggestList;
    this.searchIcon = searchIcon;
    this.sixthText = sixthText;
    this.divider = divider;
    this.textView = textView;
    this.thirdText = thirdText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatInputBinding2 inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatInputBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attachToRoot
    // stays false. That keeps the returned view as the layout's own root, which bind needs.
    // Attaching is done separately below, and only when asked.
    View root = inflater.inflate(LayoutIds.chatInput, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView above, so a missing child throws while the root is already
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static ChatInputBinding2 bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported below.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id it just
    // tried. Only a full pass reaches the return inside. Example: if searchIcon is found but
    // inputLayout is not, id equals ViewIds.inputLayout at the break, and none of the later
    // lookups run.
    missingId: {
      id = ViewIds.searchIcon;
      // findChildViewById is generic, so this assignment casts to ImageView. A child with this id
      // but another widget type throws ClassCastException rather than reaching the missing-view
      // report.
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = ViewIds.inputLayout;
      LinearLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = ViewIds.inputEdit;
      EditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = ViewIds.resultList;
      RecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
      if (resultList == null) {
        break missingId;
      }

      id = ViewIds.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = ViewIds.suggestList;
      RecyclerView suggestList = ViewBindings.findChildViewById(rootView, id);
      if (suggestList == null) {
        break missingId;
      }

      id = ViewIds.filterLayout;
      LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.firstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ViewIds.thirdText;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = ViewIds.secondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ViewIds.fourthText;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = ViewIds.fifthText;
      TextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = ViewIds.sixthText;
      TextView sixthText = ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      id = ViewIds.popupContainer;
      FrameLayout popupContainer = ViewBindings.findChildViewById(rootView, id);
      if (popupContainer == null) {
        break missingId;
      }

      id = ViewIds.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ViewIds.clearIcon;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      // Arguments are positional and follow the constructor, not the lookup order: fifthText comes
      // first and secondText last.
      return new ChatInputBinding2((LinearLayout) rootView, fifthText, filterLayout, popupContainer, fourthText,
          clearIcon, inputEdit, inputLayout, emptyText, firstText, resultList, suggestList,
          searchIcon, sixthText, divider, textView, thirdText, secondText);
    }
    // Reached only through a break, so id is the first child not found. The label and this local
    // share a name but live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception text ends with the missing view's full resource name in package:type/entry
    // form.
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
  }
}
