/*
 * Gives typed access to a layout whose LinearLayout root holds three text views, two RecyclerViews
 * and an edit text. The inflate overloads create the layout and delegate to bind. bind looks up
 * the six children by id in a fixed order and constructs the binding when all are present. Several
 * fields are bound from ids with different names: titleView from labelView, recyclerView from
 * labelRecyclerView, gridRecyclerView from recyclerView and inputEditText from searchEditText.
 * When a child is absent, bind throws a NullPointerException naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class TextRecyclerEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final RecyclerView gridRecyclerView;

  @NonNull
  public final TextView footerView;

  @NonNull
  public final EditText inputEditText;

  private TextRecyclerEditBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView,
      @NonNull RecyclerView recyclerView, @NonNull TextView subtitleView,
      @NonNull RecyclerView gridRecyclerView, @NonNull TextView footerView,
      @NonNull EditText inputEditText) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.recyclerView = recyclerView;
    this.subtitleView = subtitleView;
    this.gridRecyclerView = gridRecyclerView;
    this.footerView = footerView;
    this.inputEditText = inputEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextRecyclerEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextRecyclerEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag stays false so the layout root is returned; attaching below needs a non-null
    // parent.
    View root = inflater.inflate(LayoutIds.textRecyclerEditLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextRecyclerEditBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id so the error can name it.
    int id;
    missingId: {
      // The order of these lookups decides which missing view is reported when several are absent.
      id = ViewIds.labelView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.labelRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // gridRecyclerView comes from the plain recyclerView id, while the recyclerView field came
      // from labelRecyclerView above.
      id = ViewIds.recyclerView;
      RecyclerView gridRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (gridRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.footerView;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // Looked up last, from the searchEditText id, as a plain EditText.
      id = ViewIds.searchEditText;
      EditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      // All six children were found; the cast needs the root to be a LinearLayout.
      return new TextRecyclerEditBinding((LinearLayout) rootView, titleView, recyclerView,
          subtitleView, gridRecyclerView, footerView, inputEditText);
    }
    // id is still the failed lookup, e.g. a missing footer makes the message name the footerView
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
  }
}
