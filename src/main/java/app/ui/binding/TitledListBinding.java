/*
 * Gives typed access to a LinearLayout, resources.LayoutIds.titled_list, holding a title text and
 * a RecyclerView. inflate builds the layout, optionally adds it to a parent and passes the root to
 * bind. bind looks up the title, then the list, and throws a NullPointerException naming the first
 * one absent. The constructor exposes each of the two views under two field names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

public final class TitledListBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView title;

  public final RecyclerView list;

  /** The same views under the names the moment notifications screen reads. */
  public final TextView emptyView;

  /**
   * The same RecyclerView object as list.
   */
  public final RecyclerView recyclerView;

  private TitledListBinding(final LinearLayout rootView, final TextView title,
      final RecyclerView list) {
    this.rootView = rootView;
    this.title = title;
    this.list = list;
    // Aliases, not copies: text set through emptyView shows in title, and an adapter set on
    // recyclerView is the one on list.
    this.emptyView = title;
    this.recyclerView = list;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static TitledListBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TitledListBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    // Attach is always false so the inflated root comes back for bind; attachToParent true needs a
    // non-null parent.
    final View root = inflater.inflate(resources.LayoutIds.titled_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TitledListBinding bind(final View rootView) {
    int id;
    // The title is looked up first, so when both views are absent the message names list_title.
    missingId: {
      id = resources.ViewIds.list_title;
      final TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = resources.ViewIds.recycler_view;
      final RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Needs a LinearLayout root, or the cast throws ClassCastException.
      return new TitledListBinding((LinearLayout) rootView, title, list);
    }
    // The message ends with the package:type/entry name of the missing id.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(""
).intern().concat(missingId));
  }
}
