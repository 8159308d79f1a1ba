/*
 * Gives typed access to a list screen layout: under a LinearLayout root sit a quick side bar with
 * its tips view, a RecyclerView, a search edit text, an inner LinearLayout and a title. The
 * inflate overloads create the layout and pass its root to bind. bind finds the six children by id
 * in a fixed order and builds the binding only when all are present. Otherwise it throws a
 * NullPointerException naming the first missing id. Any wiring between the side bar and the list
 * is left to the caller.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.views.sidebar.QuickSideBarTipsView;
import com.chat.base.views.sidebar.QuickSideBarView;

import resources.LayoutIds;
import resources.ViewIds;

public final class SideBarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Side bar tips view; bind looks it up first, before the side bar itself.
   */
  @NonNull
  public final QuickSideBarTipsView sideBarTipsView;

  @NonNull
  public final QuickSideBarView sideBarView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatEditText searchEditText;

  /**
   * An inner LinearLayout, separate from rootView; both are LinearLayouts but only this one comes
   * from a child lookup.
   */
  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final TextView titleView;

  private SideBarLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull QuickSideBarTipsView sideBarTipsView, @NonNull QuickSideBarView sideBarView,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatEditText searchEditText,
      @NonNull LinearLayout containerLayout, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.sideBarTipsView = sideBarTipsView;
    this.sideBarView = sideBarView;
    this.recyclerView = recyclerView;
    this.searchEditText = searchEditText;
    this.containerLayout = containerLayout;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SideBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SideBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag stays false so the returned view is the layout root; attaching below needs a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.sideBarLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SideBarLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Lookups follow this order, so with several views missing only the first one here appears
      // in the error.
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

      id = ViewIds.searchEditText;
      AppCompatEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = ViewIds.containerLayout;
      // The type comes from the declared local, so a child with this id that is not a LinearLayout
      // throws a ClassCastException rather than being treated as missing.
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = ViewIds.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only with all six children found; the root must be a LinearLayout for the cast.
      return new SideBarLayoutBinding((LinearLayout) rootView, sideBarTipsView, sideBarView,
          recyclerView, searchEditText, containerLayout, titleView);
    }
    // id is left at the failed lookup, e.g. a missing search field names the searchEditText id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
  }
}
