/*
 * Binds a layout holding a title, a subtitle, an item list and an included sub-layout. The include
 * is wrapped in its own EmptyLayoutBinding, so this binding nests another one. bind checks the
 * four ids in order and throws naming the first one absent. Otherwise it builds the child binding
 * and then this one.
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

import resources.LayoutIds;
import resources.ViewIds;

public final class HeaderListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmptyLayoutBinding includedHeader;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView headerSubtitle;

  @NonNull
  public final TextView headerTitle;

  private HeaderListBinding(@NonNull LinearLayout rootView,
      @NonNull EmptyLayoutBinding includedHeader, @NonNull RecyclerView itemList,
      @NonNull TextView headerSubtitle, @NonNull TextView headerTitle) {
    this.rootView = rootView;
    this.includedHeader = includedHeader;
    this.itemList = itemList;
    this.headerSubtitle = headerSubtitle;
    this.headerTitle = headerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.headerList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported below.
    int id;
    // Each break leaves id on the lookup that failed. The nested bind runs only after all four ids
    // were found.
    missingId: {
      id = ViewIds.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = ViewIds.headerSubtitle;
      TextView headerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitle == null) {
        break missingId;
      }

      id = ViewIds.itemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = ViewIds.includedHeader;
      // Fetched as a plain View because the included subtree is handed whole to its own binding
      // below.
      View includedHeader = ViewBindings.findChildViewById(rootView, id);
      if (includedHeader == null) {
        break missingId;
      }
      // Anything EmptyLayoutBinding.bind throws propagates unchanged and skips the report below,
      // so a failure inside the include never carries this layout's message.
      EmptyLayoutBinding binding_includedHeader = EmptyLayoutBinding.bind(includedHeader);

      return new HeaderListBinding((LinearLayout) rootView, binding_includedHeader, itemList,
          headerSubtitle, headerTitle);
    }
    // Reached only through a break, so id is the first of the four ids not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
  }
}
