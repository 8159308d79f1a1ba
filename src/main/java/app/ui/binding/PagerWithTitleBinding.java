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

  public final TextView title;

  public final ViewPager pager;

  private PagerWithTitleBinding(final LinearLayout rootView, final TextView title,
      final ViewPager pager) {
    this.rootView = rootView;
    this.title = title;
    this.pager = pager;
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
    final View root = inflater.inflate(resources.LayoutIds.pager_with_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PagerWithTitleBinding bind(final View rootView) {
    int id;
    missingId: {
      id = resources.ViewIds.pager_title;
      final TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = resources.ViewIds.view_pager;
      final ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new PagerWithTitleBinding((LinearLayout) rootView, title, pager);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(""
).intern().concat(missingId));
  }
}
