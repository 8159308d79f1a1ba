/*
 * Binds the refresh loading layout: a title text, a RecyclerView, a SmartRefreshLayout and a
 * CommonLoadingView under a LinearLayout root. inflate builds the tree from
 * LayoutIds.refreshLoading and passes it to bind. bind looks the four views up in a fixed order
 * and either returns a complete binding or throws naming the first id not found. The list is read
 * from ViewIds.recyclerView, the same id several other bindings in this package use. Each binding
 * searches only within the root it is given, so the shared id does not clash between them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.ui.components.CommonLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import res.LayoutIds;
import res.ViewIds;

public final class RefreshLoadingBinding implements ViewBinding {
  private final LinearLayout root;

  public final TextView titleText;

  public final RecyclerView list;

  public final SmartRefreshLayout refreshLayout;

  public final CommonLoadingView loadingView;

  private RefreshLoadingBinding(LinearLayout root, TextView titleText, RecyclerView list,
      SmartRefreshLayout refreshLayout, CommonLoadingView loadingView) {
    this.root = root;
    this.titleText = titleText;
    this.list = list;
    this.refreshLayout = refreshLayout;
    this.loadingView = loadingView;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * The order is title, list, refresh layout, loading view, so a tree missing both refreshLayout
   * and loadingView reports refreshLayout. A view found under the right id but of another type
   * throws ClassCastException on assignment instead of reaching the exception below.
   */
  public static RefreshLoadingBinding bind(View rootView) {
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      id = ViewIds.loadingTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = ViewIds.recyclerView;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }
      id = ViewIds.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = ViewIds.loadingView;
      CommonLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // Reached only when all four lookups returned views. rootView must be a LinearLayout for the
      // cast to succeed.
      return new RefreshLoadingBinding((LinearLayout) rootView, titleText, list, refreshLayout, loadingView);
    }
    // The message is the StringDecoder prefix joined with the resource name of id, the lookup that
    // broke out of the block.
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(rootView.getResources().getResourceName(id)));
  }

  public static RefreshLoadingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for layout parameters during inflation. Attaching is a separate addView
   * call, which requires a non-null parent when attachToParent is true.
   */
  public static RefreshLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.refreshLoading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
