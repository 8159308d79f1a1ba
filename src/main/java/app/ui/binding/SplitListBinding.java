/*
 * Binds the split list layout: two LinearLayouts and a RecyclerView under a LinearLayout root.
 * inflate builds the tree from LayoutIds.splitList and passes it to bind. bind finds the three
 * children in a fixed order and either returns a binding holding them or throws naming the first
 * id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

import res.LayoutIds;
import res.ViewIds;

public final class SplitListBinding implements ViewBinding {
  private final LinearLayout root;

  /**
   * Read from ViewIds.startLayout.
   */
  public final LinearLayout leftContainer;

  /**
   * Read from ViewIds.endLayout.
   */
  public final LinearLayout rightContainer;

  public final RecyclerView list;

  private SplitListBinding(LinearLayout root, LinearLayout leftContainer,
      LinearLayout rightContainer, RecyclerView list) {
    this.root = root;
    this.leftContainer = leftContainer;
    this.rightContainer = rightContainer;
    this.list = list;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Lookups run startLayout, endLayout, then recyclerView, searching only below rootView. If both
   * endLayout and recyclerView are absent, the exception names endLayout.
   */
  public static SplitListBinding bind(View rootView) {
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      id = ViewIds.startLayout;
      LinearLayout leftContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftContainer == null) {
        break missingId;
      }
      id = ViewIds.endLayout;
      LinearLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightContainer == null) {
        break missingId;
      }
      id = ViewIds.recyclerView;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }
      // Reached only when all three lookups succeed. The two LinearLayout arguments share a type,
      // so swapping them would compile and exchange the containers. rootView must be a
      // LinearLayout for the cast.
      return new SplitListBinding((LinearLayout) rootView, leftContainer, rightContainer, list);
    }
    // Appends the resource name of id, the first lookup that returned null, to the StringDecoder
    // prefix.
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(rootView.getResources().getResourceName(id)));
  }

  public static SplitListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent gives the inflated root its layout parameters without attaching it. addView then
   * attaches it, which requires a non-null parent when attachToParent is true.
   */
  public static SplitListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.splitList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
