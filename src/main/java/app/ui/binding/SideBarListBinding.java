/*
 * Gives typed access to a layout whose LinearLayout root holds a header with title, subtitle and
 * count text views, an inner LinearLayout, a quick side bar with its tips view and two
 * RecyclerViews. The inflate overloads create the layout and pass its root to bind. bind resolves
 * the eight children by id in a fixed order and constructs the binding only when each is found. A
 * missing child makes bind throw a NullPointerException naming that id, so no binding ever holds a
 * null field.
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

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.views.sidebar.QuickSideBarTipsView;
import com.chat.base.views.sidebar.QuickSideBarView;

import resources.LayoutIds;
import resources.ViewIds;

public final class SideBarListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from the headerTitleView id rather than a plain title id.
   */
  @NonNull
  public final TextView titleView;

  /**
   * An inner LinearLayout found by id, separate from rootView.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView countView;

  @NonNull
  public final QuickSideBarTipsView sideBarTipsView;

  @NonNull
  public final QuickSideBarView sideBarView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Bound from the extraRecyclerView id, while recyclerView comes from the plain recyclerView id.
   */
  @NonNull
  public final RecyclerView secondRecyclerView;

  private SideBarListBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView,
      @NonNull LinearLayout contentLayout, @NonNull TextView subtitleView,
      @NonNull TextView countView, @NonNull QuickSideBarTipsView sideBarTipsView,
      @NonNull QuickSideBarView sideBarView, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView secondRecyclerView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.contentLayout = contentLayout;
    this.subtitleView = subtitleView;
    this.countView = countView;
    this.sideBarTipsView = sideBarTipsView;
    this.sideBarView = sideBarView;
    this.recyclerView = recyclerView;
    this.secondRecyclerView = secondRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SideBarListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller must add getRoot() to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SideBarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag stays false so the root comes back; attaching below needs a non-null parent.
    View root = inflater.inflate(LayoutIds.sideBarListLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SideBarListBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Lookups run in this order, so only the earliest missing view is reported.
      id = ViewIds.headerTitleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.headerSubtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ViewIds.countView;
      TextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      // The side bar pair is looked up with the same ids used in the side bar layout binding.
      id = ViewIds.sideBarTipsView;
      QuickSideBarTipsView sideBarTipsView = ViewBindings.findChildViewById(rootView, id);
      if (sideBarTipsView == null) {
        break missingId;
      }

      id = ViewIds.sideBarView;
      QuickSideBarView sideBarView = ViewBindings.findChildViewById(rootView, id);
      if (sideBarView == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.extraRecyclerView;
      RecyclerView secondRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (secondRecyclerView == null) {
        break missingId;
      }

      // All eight children exist; the cast still needs a LinearLayout root.
      return new SideBarListBinding((LinearLayout) rootView, titleView, contentLayout, subtitleView,
          countView, sideBarTipsView, sideBarView, recyclerView, secondRecyclerView);
    }
    // id holds the lookup that returned null; its resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
  }
}
