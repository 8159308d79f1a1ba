/*
 * Gives typed access to a LinearLayout, resources.LayoutIds.pager_with_title, holding a count text
 * above a ViewPager. inflate builds the layout, optionally adds it to a parent and passes the root
 * to bind. bind looks up countTv and then viewPager, and throws a NullPointerException ending with
 * the resource name of the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import apkmanager.stringen.v1.StringDecoder;

public final class PagerWithTitleBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView countTv;

  /**
   * A plain androidx ViewPager; its adapter is set by whoever holds this binding.
   */
  public final ViewPager viewPager;

  private PagerWithTitleBinding(final LinearLayout rootView, final TextView countTv,
      final ViewPager viewPager) {
    this.rootView = rootView;
    this.countTv = countTv;
    this.viewPager = viewPager;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PagerWithTitleBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PagerWithTitleBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Attach is always false so the inflated root comes back for bind; when attachToParent is
    // true, parent must be non-null for addView.
    final View root = inflater.inflate(resources.LayoutIds.pager_with_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PagerWithTitleBinding bind(final View rootView) {
    int id;
    // The id is set before each lookup, so after a break it names the view that was absent; if
    // countTv is found but viewPager is not, the message ends with viewPager's name.
    missingId: {
      id = resources.ViewIds.countTv;
      final TextView countTv = ViewBindings.findChildViewById(rootView, id);
      if (countTv == null) {
        break missingId;
      }

      id = resources.ViewIds.viewPager;
      final ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Needs a LinearLayout root, or the cast throws ClassCastException.
      return new PagerWithTitleBinding((LinearLayout) rootView, countTv, viewPager);
    }
    // getResourceName turns the int id into a name of the form package:type/entry.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(""
).intern().concat(missingId));
  }
}
