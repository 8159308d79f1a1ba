/*
 * Gives callers typed references to the five named child views of the chat input layout, plus its
 * LinearLayout root, so they do not have to look views up again. Either inflate overload builds
 * the view tree and hands its root to bind. bind can also be called directly on a view that is
 * already inflated. bind resolves each child by resource id and builds the binding, or throws if
 * any child is absent, so no binding is ever returned with some views missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.H185bfd96;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatInputBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot. bind stores rootView here after casting it to
   * LinearLayout.
   */
  private final LinearLayout root;

  public final AppCompatImageView imageView;

  public final LinearLayout container;

  public final RecyclerView recyclerView;

  public final Button sendButton;

  public final AppCompatEditText messageInput;

  private ChatInputBinding(LinearLayout root, AppCompatImageView imageView, LinearLayout container,
      RecyclerView recyclerView, Button sendButton, AppCompatEditText messageInput) {
    this.root = root;
    this.imageView = imageView;
    this.container = container;
    this.recyclerView = recyclerView;
    this.sendButton = sendButton;
    this.messageInput = messageInput;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static ChatInputBinding inflate(LayoutInflater inflater) {
    // Passes a null parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null because the root is added to it by hand.
   * Inflating with attach set to false still lets the inflater use parent to build layout params
   * for the root.
   */
  public static ChatInputBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(resources.LayoutIds.chatInputLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are fetched in a fixed order, and the first absent one ends the search. For example,
   * if sendButton is absent, id holds the sendButton resource id at the break and messageInput is
   * never looked up. rootView must be a LinearLayout, or the cast in the constructor call throws
   * ClassCastException.
   */
  public static ChatInputBinding bind(View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      id = resources.ViewIds.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = resources.ViewIds.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = resources.ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = resources.ViewIds.sendButton;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = resources.ViewIds.inputField;
      AppCompatEditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      return new ChatInputBinding((LinearLayout) rootView, imageView, container, recyclerView,
          sendButton, messageInput);
    }
    // getResourceName turns the numeric id into its full package:type/name form, so the exception
    // message names the missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(H185bfd96._se_v1("")
        .intern().concat(missingId));
  }
}
