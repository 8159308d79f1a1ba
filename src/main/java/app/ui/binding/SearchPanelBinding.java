/*
 * Binds the search panel layout, the largest binding here, which needs thirteen children under a
 * LinearLayout root: two text views, six LinearLayouts, three RecyclerViews, an AppCompatEditText
 * and an AppCompatImageView. inflate builds the tree from LayoutIds.searchPanel and passes it to
 * bind. bind resolves the children by ViewIds in the order written, stops at the first one not
 * found and throws with its resource name. Only a tree holding all thirteen yields a binding.
 * Several ids are shared with RefreshSearchBinding, and each field's id is set in bind, not by its
 * name.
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

import res.LayoutIds;
import res.ViewIds;

public final class SearchPanelBinding implements ViewBinding {
  private final LinearLayout root;

  public final TextView titleText;

  public final LinearLayout headerContainer;

  public final LinearLayout filterContainer;

  /**
   * Read from ViewIds.resultRecyclerView. The three RecyclerViews each come from their own id
   * (resultRecyclerView, secondRecyclerView, mainRecyclerView), so the three lists never resolve
   * to the same view.
   */
  public final RecyclerView resultList;

  public final LinearLayout emptyContainer;

  public final RecyclerView secondList;

  /**
   * Read from ViewIds.searchPanelLayout, not from searchBarLayout, which fills footerContainer
   * instead.
   */
  public final LinearLayout searchContainer;

  public final AppCompatEditText searchInput;

  public final AppCompatImageView searchIcon;

  public final TextView countText;

  /**
   * Read from ViewIds.searchBarLayout, the same id that RefreshSearchBinding binds as its
   * searchContainer.
   */
  public final LinearLayout footerContainer;

  public final LinearLayout bottomContainer;

  public final RecyclerView mainList;

  /**
   * Each argument is stored unchanged. Callers must keep this order, because many parameters share
   * a type (seven LinearLayouts counting the root, three RecyclerViews, two TextViews) and a
   * misplaced one would still compile.
   */
  private SearchPanelBinding(LinearLayout root, TextView titleText, LinearLayout headerContainer,
      LinearLayout filterContainer, RecyclerView resultList, LinearLayout emptyContainer,
      RecyclerView secondList, LinearLayout searchContainer, AppCompatEditText searchInput,
      AppCompatImageView searchIcon, TextView countText, LinearLayout footerContainer,
      LinearLayout bottomContainer, RecyclerView mainList) {
    this.root = root;
    this.titleText = titleText;
    this.headerContainer = headerContainer;
    this.filterContainer = filterContainer;
    this.resultList = resultList;
    this.emptyContainer = emptyContainer;
    this.secondList = secondList;
    this.searchContainer = searchContainer;
    this.searchInput = searchInput;
    this.searchIcon = searchIcon;
    this.countText = countText;
    this.footerContainer = footerContainer;
    this.bottomContainer = bottomContainer;
    this.mainList = mainList;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * The thirteen lookups run title, header, filter, result list, empty layout, second list, panel
   * container, input, icon, count, bar, bottom, main list. For example, a tree missing countText
   * and mainRecyclerView reports countText. Only descendants of rootView are searched, and a found
   * view of the wrong type throws ClassCastException on assignment.
   */
  public static SearchPanelBinding bind(View rootView) {
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      id = ViewIds.searchTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = ViewIds.headerLayout;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }
      id = ViewIds.filterLayout;
      LinearLayout filterContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }
      id = ViewIds.resultRecyclerView;
      RecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
      if (resultList == null) {
        break missingId;
      }
      id = ViewIds.emptyLayout;
      LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }
      id = ViewIds.secondRecyclerView;
      RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }
      id = ViewIds.searchPanelLayout;
      LinearLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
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
      id = ViewIds.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }
      // This lookup fills footerContainer even though the id is searchBarLayout; searchContainer
      // was filled two lookups earlier from searchPanelLayout.
      id = ViewIds.searchBarLayout;
      LinearLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }
      id = ViewIds.bottomLayout;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }
      id = ViewIds.mainRecyclerView;
      RecyclerView mainList = ViewBindings.findChildViewById(rootView, id);
      if (mainList == null) {
        break missingId;
      }
      // All thirteen locals are non-null here. The cast requires rootView to be a LinearLayout, or
      // it throws ClassCastException after every lookup has succeeded.
      return new SearchPanelBinding((LinearLayout) rootView, titleText, headerContainer, filterContainer, resultList, emptyContainer, secondList, searchContainer, searchInput, searchIcon, countText, footerContainer, bottomContainer, mainList);
    }
    // The failing lookup's id is still in id, and its resource name follows the StringDecoder
    // prefix in the message.
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(rootView.getResources().getResourceName(id)));
  }

  /**
   * Without a parent, the panel gets no container layout parameters and is returned detached.
   */
  public static SearchPanelBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches, so parent only supplies layout parameters. The later addView call
   * needs a non-null parent when attachToParent is true.
   */
  public static SearchPanelBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.searchPanel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
