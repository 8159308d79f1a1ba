/*
 * Binds the refresh search layout: a title text, a RecyclerView inside a SmartRefreshLayout's
 * layout, and a search bar made of an AppCompatEditText, an AppCompatImageView and their
 * LinearLayout, all under a LinearLayout root. inflate creates the tree from
 * LayoutIds.refreshSearch and sends it through bind. bind resolves the six children in a fixed
 * order and builds the binding only if each one exists, throwing with the first missing id's
 * resource name otherwise. searchContainer is read from ViewIds.searchBarLayout, and searchInput
 * and searchIcon from ids shared with SearchPanelBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import res.LayoutIds;
import res.ViewIds;

public final class RefreshSearchBinding implements ViewBinding {
  private final LinearLayout root;

  public final TextView titleText;

  public final RecyclerView list;

  public final SmartRefreshLayout refreshLayout;

  /**
   * Typed as AppCompatEditText, so a plain EditText under searchEditText would fail on assignment
   * with ClassCastException.
   */
  public final AppCompatEditText searchInput;

  public final AppCompatImageView searchIcon;

  public final LinearLayout searchContainer;

  private RefreshSearchBinding(LinearLayout root, TextView titleText, RecyclerView list,
      SmartRefreshLayout refreshLayout, AppCompatEditText searchInput,
      AppCompatImageView searchIcon, LinearLayout searchContainer) {
    this.root = root;
    this.titleText = titleText;
    this.list = list;
    this.refreshLayout = refreshLayout;
    this.searchInput = searchInput;
    this.searchIcon = searchIcon;
    this.searchContainer = searchContainer;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Lookups run title, list, refresh layout, input, icon, then bar container, and the first null
   * ends the block. For example, a tree lacking searchIconView and searchBarLayout reports
   * searchIconView. Only descendants of rootView are searched.
   */
  public static RefreshSearchBinding bind(View rootView) {
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      id = ViewIds.searchTitleText;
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
      id = ViewIds.searchEditText;
      AppCompatEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }
      id = ViewIds.searchIconView;
      AppCompatImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }
      id = ViewIds.searchBarLayout;
      LinearLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }
      // Every local is non-null at this point. The argument order must match the constructor's
      // parameters, where the TextView, RecyclerView and the two AppCompat types are each distinct
      // but the root and searchContainer are both LinearLayout. The root cast needs rootView to be
      // a LinearLayout.
      return new RefreshSearchBinding((LinearLayout) rootView, titleText, list, refreshLayout, searchInput, searchIcon, searchContainer);
    }
    // Built from the StringDecoder prefix plus the resource name of id, which still holds the
    // lookup that failed.
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(rootView.getResources().getResourceName(id)));
  }

  /**
   * Passing no parent leaves the root without container layout parameters and detached.
   */
  public static RefreshSearchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only shapes layout parameters during inflation, and the view is attached by a separate
   * addView. That call needs a non-null parent when attachToParent is true.
   */
  public static RefreshSearchBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.refreshSearch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
