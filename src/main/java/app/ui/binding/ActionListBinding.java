/*
 * Gives typed access to the title text, list container, action button and RecyclerView of the
 * action list layout, all held under a LinearLayout root. inflate builds the tree from
 * LayoutIds.actionList and passes it to bind, and bind can also be called on a tree that already
 * exists. bind looks up each required child by id in a fixed order, then either returns a binding
 * holding all four or throws naming the first id it could not find. Every field is final and set
 * once by the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

import res.LayoutIds;
import res.ViewIds;

public final class ActionListBinding implements ViewBinding {
  private final LinearLayout root;

  public final TextView titleText;

  public final LinearLayout listContainer;

  public final Button actionButton;

  public final RecyclerView list;

  private ActionListBinding(LinearLayout root, TextView titleText, LinearLayout listContainer,
      Button actionButton, RecyclerView list) {
    this.root = root;
    this.titleText = titleText;
    this.listContainer = listContainer;
    this.actionButton = actionButton;
    this.list = list;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * rootView must be a LinearLayout, or the cast on the return line throws ClassCastException.
   * ViewBindings.findChildViewById searches only the views below rootView, so rootView's own id
   * never satisfies a lookup.
   */
  public static ActionListBinding bind(View rootView) {
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      id = ViewIds.dialogTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = ViewIds.listLayout;
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }
      id = ViewIds.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      id = ViewIds.recyclerView;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }
      return new ActionListBinding((LinearLayout) rootView, titleText, listContainer, actionButton, list);
    }
    // This line is reached only through a break, so id still holds the failing lookup. The message
    // is the StringDecoder prefix followed by that id's resource name. If both listLayout and
    // recyclerView are absent, only listLayout is named, because it is checked first.
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(rootView.getResources().getResourceName(id)));
  }

  /**
   * With no parent, the inflated root gets no layout parameters from a container and stays
   * detached.
   */
  public static ActionListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot set to false lets parent supply layout parameters without adding
   * the view; the view is added afterwards by addView, which needs a non-null parent whenever
   * attachToParent is true.
   */
  public static ActionListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.actionList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
