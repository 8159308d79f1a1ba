/*
 * Binds a list screen made of an add button, a second text control, an empty-state text and a
 * RecyclerView, all under a LinearLayout root. Either inflate overload leads to bind, which looks
 * up the four children in order and throws at the first missing one. On success it returns a
 * binding whose fields are all non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class RecordListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyView;

  /**
   * Typed as TextView, not Button, and should be used through the TextView API.
   */
  @NonNull
  public final TextView alignNameButton;

  private RecordListBinding(@NonNull LinearLayout rootView, @NonNull Button addButton,
      @NonNull RecyclerView recyclerView, @NonNull TextView emptyView,
      @NonNull TextView alignNameButton) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
    this.alignNameButton = alignNameButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached; no parent layout parameters are applied.
   */
  @NonNull
  public static RecordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls addView on
   * parent.
   */
  @NonNull
  public static RecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.recordList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordListBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id;
    // The first missing id is the one reported. Example: if addButton is found but alignNameButton
    // is not, the message names the alignNameButton id and emptyView and the RecyclerView are not
    // searched.
    missingId: {
      id = ViewIds.addButton;
      Button addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = ViewIds.alignNameButton;
      TextView alignNameButton = ViewBindings.findChildViewById(rootView, id);
      if (alignNameButton == null) {
        break missingId;
      }

      id = ViewIds.emptyView;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = ViewIds.recordRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws after all four lookups succeed.
      return new RecordListBinding((LinearLayout) rootView, addButton, recyclerView,
          emptyView, alignNameButton);
    }
    // Only a break reaches this line; the resource name of the missing view ends the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder._se_v1("")
                        .intern()
                        .concat(missingId));
  }
}
