/*
 * Binds the refresh list layout: a LinearLayout root holding a RecyclerView, a SmartRefreshLayout
 * and an AppCompatEditText. inflate builds the tree and delegates to bind, which finds the three
 * children by id and throws as soon as one is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.H185bfd96;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class RefreshListBinding implements ViewBinding {
  private final LinearLayout root;

  public final RecyclerView recyclerView;

  public final SmartRefreshLayout refreshLayout;

  public final AppCompatEditText searchInput;

  private RefreshListBinding(LinearLayout root, RecyclerView recyclerView,
      SmartRefreshLayout refreshLayout, AppCompatEditText searchInput) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.searchInput = searchInput;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static RefreshListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null because the root is added to it after
   * inflation.
   */
  public static RefreshListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(resources.LayoutIds.refreshListLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order decides which id is reported. If refreshLayout is missing, the RecyclerView
   * already found is dropped, and the exception names refreshLayout.
   */
  public static RefreshListBinding bind(View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      id = resources.ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = resources.ViewIds.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Uses the inputField id, which ChatInputBinding and SwitchSettingsBinding also use. Each
      // lookup searches only below the given rootView, so the shared id resolves within this
      // layout's own tree.
      id = resources.ViewIds.inputField;
      AppCompatEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      return new RefreshListBinding((LinearLayout) rootView, recyclerView, refreshLayout,
          searchInput);
    }
    // The resource name of the failing id completes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(H185bfd96._se_v1("")
        .intern().concat(missingId));
  }
}
