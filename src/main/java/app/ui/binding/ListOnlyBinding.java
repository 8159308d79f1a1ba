/*
 * Gives typed access to a LinearLayout, resources.LayoutIds.list_only, whose only bound child is a
 * RecyclerView. inflate builds the layout, optionally adds it to a parent and passes the root to
 * bind. bind finds the list by the recycler_view id or throws a NullPointerException naming that
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

public final class ListOnlyBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RecyclerView list;

  private ListOnlyBinding(final LinearLayout rootView, final RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ListOnlyBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListOnlyBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    // Attach is always false so the inflated root comes back for bind; addView below needs a
    // non-null parent.
    final View root = inflater.inflate(resources.LayoutIds.list_only, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListOnlyBinding bind(final View rootView) {
    int id;
    // With one lookup, a break here always leaves id set to recycler_view.
    missingId: {
      id = resources.ViewIds.recycler_view;
      final RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Needs a LinearLayout root, or the cast throws ClassCastException.
      return new ListOnlyBinding((LinearLayout) rootView, list);
    }
    // The message ends with the package:type/entry name from getResourceName.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(""
).intern().concat(missingId));
  }
}
