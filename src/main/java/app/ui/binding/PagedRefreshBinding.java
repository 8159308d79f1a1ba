/*
 * Gives typed access to a layout whose LinearLayout root holds two text views, four RecyclerViews,
 * a ViewPager2 and a SmartRefreshLayout. The inflate overloads create the layout and hand its root
 * to bind. bind looks up all eight children by id in a fixed order, ending with the refresh
 * layout. It constructs the binding only when every lookup succeeds; otherwise it throws a
 * NullPointerException naming the first missing id. Fields are final and assigned once, so a
 * binding always refers to the views of the one root it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import apkmanager.stringen.v1.StringDecoder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import resources.LayoutIds;
import resources.ViewIds;

public final class PagedRefreshBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The paging container, bound from the viewPager id; any adapter or page wiring is left to the
   * caller.
   */
  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final RecyclerView firstRecyclerView;

  @NonNull
  public final RecyclerView secondRecyclerView;

  @NonNull
  public final TextView headerView;

  @NonNull
  public final RecyclerView thirdRecyclerView;

  /**
   * The pull-to-refresh container, found by id like any other child, so it may sit anywhere below
   * the root.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private PagedRefreshBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView,
      @NonNull RecyclerView recyclerView, @NonNull ViewPager2 pager,
      @NonNull RecyclerView firstRecyclerView, @NonNull RecyclerView secondRecyclerView,
      @NonNull TextView headerView, @NonNull RecyclerView thirdRecyclerView,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.recyclerView = recyclerView;
    this.pager = pager;
    this.firstRecyclerView = firstRecyclerView;
    this.secondRecyclerView = secondRecyclerView;
    this.headerView = headerView;
    this.thirdRecyclerView = thirdRecyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagedRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach getRoot() and no container layout
    // params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagedRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag stays false so the inflater returns the root itself; passing parent only
    // shapes its layout params, and attaching below needs parent to be non-null.
    View root = inflater.inflate(LayoutIds.pagedRefreshLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagedRefreshBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id so the error can name it.
    int id;
    missingId: {
      // The eight lookups run in this order; if several views are missing, the error names only
      // the earliest one here.
      id = ViewIds.topTitleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.topRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.viewPager;
      // findChildViewById returns the generic type the local declares; a child with this id of
      // another class fails with a ClassCastException rather than a null.
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = ViewIds.firstRecyclerView;
      RecyclerView firstRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (firstRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.secondRecyclerView;
      RecyclerView secondRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (secondRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.headerView;
      TextView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = ViewIds.thirdRecyclerView;
      RecyclerView thirdRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (thirdRecyclerView == null) {
        break missingId;
      }

      // Looked up last, so a layout missing only the refresh layout fails after seven successful
      // lookups.
      id = ViewIds.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // All eight children exist; the cast still needs the root view to be a LinearLayout.
      return new PagedRefreshBinding((LinearLayout) rootView, titleView, recyclerView, pager,
          firstRecyclerView, secondRecyclerView, headerView, thirdRecyclerView, refreshLayout);
    }
    // id holds the last assigned lookup, which is the one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
  }
}
