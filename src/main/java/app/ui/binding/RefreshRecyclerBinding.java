/*
 * Gives typed access to a LinearLayout, resources.LayoutIds.refresh_recycler, holding two
 * RecyclerViews and a SmartRefreshLayout. inflate builds the layout, optionally adds it to a
 * parent and passes the root to bind. bind looks up the list, the refresh container and the detail
 * list in that order and builds the binding only when all three are found. Otherwise it throws a
 * NullPointerException ending with the resource name of the first missing view.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class RefreshRecyclerBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Found by recycler_view, the same id ListOnlyBinding and the titled bindings use for their
   * lists.
   */
  public final RecyclerView list;

  public final SmartRefreshLayout refreshLayout;

  /**
   * A second RecyclerView, found by detail_recycler_view, kept apart from list.
   */
  public final RecyclerView detailList;

  private RefreshRecyclerBinding(final LinearLayout rootView, final RecyclerView list,
      final SmartRefreshLayout refreshLayout, final RecyclerView detailList) {
    this.rootView = rootView;
    this.list = list;
    this.refreshLayout = refreshLayout;
    this.detailList = detailList;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static RefreshRecyclerBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RefreshRecyclerBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Attach is always false so the inflated root comes back for bind; a non-null parent is needed
    // when attachToParent is true.
    final View root = inflater.inflate(resources.LayoutIds.refresh_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RefreshRecyclerBinding bind(final View rootView) {
    int id;
    // A failed lookup breaks here with id set to that view; if both lists are found but
    // refresh_layout is not, the message ends with refresh_layout's name.
    missingId: {
      id = resources.ViewIds.recycler_view;
      final RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = resources.ViewIds.refresh_layout;
      final SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = resources.ViewIds.detail_recycler_view;
      final RecyclerView detailList = ViewBindings.findChildViewById(rootView, id);
      if (detailList == null) {
        break missingId;
      }

      // Needs a LinearLayout root, or the cast throws ClassCastException.
      return new RefreshRecyclerBinding((LinearLayout) rootView, list, refreshLayout,
          detailList);
    }
    // The int id is turned into a package:type/entry name for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(""
).intern().concat(missingId));
  }
}
