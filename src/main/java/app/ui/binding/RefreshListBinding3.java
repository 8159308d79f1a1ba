/*
 * Binds the refresh_list layout to three typed fields: two RecyclerView lists and a
 * SmartRefreshLayout container. inflate builds the tree and delegates to bind, which looks each
 * view up by id. bind returns a binding only when all three exist and otherwise throws with the
 * missing id's resource name.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringDecoder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * View binding for resources layout:refresh_list
 */
public final class RefreshListBinding3 implements ViewBinding {
  private final LinearLayout rootView;

  public final RecyclerView footerList;

  public final RecyclerView recyclerView;

  /**
   * Pull-to-refresh container from the SmartRefreshLayout library, found by id like the lists.
   */
  public final SmartRefreshLayout refreshLayout;

  /**
   * bind passes arguments in this order, which differs from its lookup order.
   */
  private RefreshListBinding3(LinearLayout rootView, RecyclerView footerList,
      RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.footerList = footerList;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static RefreshListBinding3 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RefreshListBinding3 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates detached so LayoutInflater returns the layout root rather than the parent;
    // attaching, if requested, is done by hand.
    View root = inflater.inflate(resources.LayoutIds.refresh_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RefreshListBinding3 bind(View rootView) {
    int id;
    missingId: {
      id = resources.ViewIds.footer_list;
      RecyclerView footerList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (footerList == null) {
        break missingId;
      }

      // refresh_layout is checked before recycler_view, so if both are absent the error names
      // refresh_layout.
      id = resources.ViewIds.refresh_layout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = resources.ViewIds.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens only after all three lookups succeed.
      return new RefreshListBinding3((LinearLayout) rootView, footerList, recyclerView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the StringDecoder._se_v1 result with the missing id's resource name appended.
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
  }
}
