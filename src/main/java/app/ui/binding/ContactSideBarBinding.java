/*
 * Gives typed access to the seven child views of the contact side-bar layout, including the
 * library widgets QuickSideBarView, QuickSideBarTipsView and SmartRefreshLayout. The inflate
 * overloads build the layout and pass its root to bind. bind looks each child up by id and either
 * builds the binding or throws naming the first id that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

import resources.LayoutIds;
import resources.ViewIds;

import com.chat.base.views.sidebar.QuickSideBarTipsView;
import com.chat.base.views.sidebar.QuickSideBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ContactSideBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QuickSideBarTipsView contactTipDialog;

  @NonNull
  public final QuickSideBarView contactsSideBar;

  @NonNull
  public final RecyclerView contactsSmartList;

  @NonNull
  public final SmartRefreshLayout contactsSmartRefresh;

  @NonNull
  public final AppCompatImageView ivQrcode;

  @NonNull
  public final AppCompatImageView ivSearch;

  @NonNull
  public final TextView tvNewFriends;

  /**
   * Private, so only bind creates instances. ivQrcode and ivSearch are adjacent parameters of the
   * same type, so passing them in swapped order compiles but binds each field to the other view.
   */
  private ContactSideBarBinding(@NonNull LinearLayout rootView,
      @NonNull QuickSideBarTipsView contactTipDialog, @NonNull QuickSideBarView contactsSideBar,
      @NonNull RecyclerView contactsSmartList, @NonNull SmartRefreshLayout contactsSmartRefresh,
      @NonNull AppCompatImageView ivQrcode, @NonNull AppCompatImageView ivSearch,
      @NonNull TextView tvNewFriends) {
    this.rootView = rootView;
    this.contactTipDialog = contactTipDialog;
    this.contactsSideBar = contactsSideBar;
    this.contactsSmartList = contactsSmartList;
    this.contactsSmartRefresh = contactsSmartRefresh;
    this.ivQrcode = ivQrcode;
    this.ivSearch = ivSearch;
    this.tvNewFriends = tvNewFriends;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactSideBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactSideBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens on the next line, when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.contactSideBar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactSideBarBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported below.
    int id;
    // A break leaves id set to the lookup that failed. Only when all seven are found does control
    // reach the return inside.
    missingId: {
      id = ViewIds.contactTipDialog;
      QuickSideBarTipsView contactTipDialog = ViewBindings.findChildViewById(rootView, id);
      if (contactTipDialog == null) {
        break missingId;
      }

      id = ViewIds.contactsSideBar;
      QuickSideBarView contactsSideBar = ViewBindings.findChildViewById(rootView, id);
      if (contactsSideBar == null) {
        break missingId;
      }

      // The field name differs from the id. contactsSmartList is found by ViewIds.rvList, so a
      // missing list is reported under the rvList resource name.
      id = ViewIds.rvList;
      RecyclerView contactsSmartList = ViewBindings.findChildViewById(rootView, id);
      if (contactsSmartList == null) {
        break missingId;
      }

      // Likewise, contactsSmartRefresh is found by ViewIds.smartRefreshLayout, and that is the
      // name an error would show.
      id = ViewIds.smartRefreshLayout;
      SmartRefreshLayout contactsSmartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (contactsSmartRefresh == null) {
        break missingId;
      }

      id = ViewIds.ivQrcode;
      AppCompatImageView ivQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = ViewIds.ivSearch;
      AppCompatImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = ViewIds.tvNewFriends;
      TextView tvNewFriends = ViewBindings.findChildViewById(rootView, id);
      if (tvNewFriends == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ContactSideBarBinding((LinearLayout) rootView, contactTipDialog, contactsSideBar,
          contactsSmartList, contactsSmartRefresh, ivQrcode, ivSearch, tvNewFriends);
    }
    // Reached only by a break, so id names the first child not found, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
  }
}
