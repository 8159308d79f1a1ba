/*
 * Gives typed access to the side bar, its tips view, the list and the search field of the
 * contacts_list layout. inflate builds the tree and hands its root to bind. bind resolves the four
 * children in a fixed order and returns a fully populated binding, or throws with the resource
 * name of the first one absent. The fields are final and set once, so the binding just holds
 * references into the inflated tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringDecoder;

import chatentry.LayoutIds;
import chatentry.ViewIds;

import com.chat.base.views.sidebar.QuickSideBarTipsView;
import com.chat.base.views.sidebar.QuickSideBarView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContactsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QuickSideBarTipsView tipsView;

  @NonNull
  public final QuickSideBarView sideBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatEditText searchInput;

  private ContactsListBinding(@NonNull LinearLayout rootView,
      @NonNull QuickSideBarTipsView tipsView, @NonNull QuickSideBarView sideBar,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatEditText searchInput) {
    this.rootView = rootView;
    this.tipsView = tipsView;
    this.sideBar = sideBar;
    this.recyclerView = recyclerView;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the returned root has no parent layout params and must be added
    // to a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed as attach so that attaching is done only by the addView call below, when
    // requested.
    View root = inflater.inflate(LayoutIds.contacts_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsListBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing and reports its resource name.
    int id;
    // Each lookup writes id first, so a break leaves id naming the missing view, and control falls
    // through to the throw after the block.
    missingId: {
      id = ViewIds.side_bar_tips;
      QuickSideBarTipsView tipsView = ViewBindings.findChildViewById(rootView, id);
      if (tipsView == null) {
        break missingId;
      }

      id = ViewIds.side_bar;
      QuickSideBarView sideBar = ViewBindings.findChildViewById(rootView, id);
      if (sideBar == null) {
        break missingId;
      }

      id = ViewIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.search_input;
      AppCompatEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // Casting to LinearLayout fails with ClassCastException if the layout's root element is of
      // another type.
      return new ContactsListBinding((LinearLayout) rootView, tipsView, sideBar, recyclerView,
          searchInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder._se_v1("")
        .intern()
        .concat(missingId));
  }
}
