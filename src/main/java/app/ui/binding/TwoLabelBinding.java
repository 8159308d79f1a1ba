/*
 * Binds the two_label layout, giving typed access to its two TextView children under a
 * LinearLayout root. inflate builds the tree from the layout resource and calls bind. bind looks
 * up first_label, then second_label, and throws on the first one missing.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

/**
 * View binding for resources layout:two_label
 */
public final class TwoLabelBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView firstLabel;

  public final TextView secondLabel;

  private TwoLabelBinding(LinearLayout rootView, TextView firstLabel,
      TextView secondLabel) {
    this.rootView = rootView;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static TwoLabelBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true; inflation itself never attaches, so the
   * returned view is the layout root.
   */
  public static TwoLabelBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(resources.LayoutIds.two_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is set before each lookup, so on a break it holds first_label's id if that view is missing,
   * or else second_label's id.
   */
  public static TwoLabelBinding bind(View rootView) {
    int id;
    missingId: {
      id = resources.ViewIds.first_label;
      TextView firstLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = resources.ViewIds.second_label;
      TextView secondLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      // Both labels were found; the root is cast to LinearLayout only at this point.
      return new TwoLabelBinding((LinearLayout) rootView, firstLabel, secondLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the StringDecoder._se_v1 result with the resource name of the missing id.
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
  }
}
