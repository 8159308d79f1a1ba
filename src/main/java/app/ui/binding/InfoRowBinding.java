/*
 * Binds the info row layout, whose LinearLayout root must hold seven children: three text views,
 * an AppCompatImageView and three LinearLayouts. bind resolves them by ViewIds in a fixed order,
 * stops at the first one not found and throws with its resource name. Only when all seven exist
 * does it construct the binding. inflate produces the tree from LayoutIds.infoRow and always
 * routes it through bind, so a binding built by inflating and one built over an existing tree pass
 * the same checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

import res.LayoutIds;
import res.ViewIds;

public final class InfoRowBinding implements ViewBinding {
  private final LinearLayout root;

  public final TextView titleText;

  public final LinearLayout contentContainer;

  public final TextView valueText;

  /**
   * Typed as AppCompatImageView, so a view under iconView that is not an AppCompatImageView makes
   * the lookup's generic result fail on assignment with ClassCastException.
   */
  public final AppCompatImageView icon;

  public final LinearLayout leftContainer;

  public final LinearLayout rightContainer;

  public final TextView subtitleText;

  private InfoRowBinding(LinearLayout root, TextView titleText, LinearLayout contentContainer,
      TextView valueText, AppCompatImageView icon, LinearLayout leftContainer,
      LinearLayout rightContainer, TextView subtitleText) {
    this.root = root;
    this.titleText = titleText;
    this.contentContainer = contentContainer;
    this.valueText = valueText;
    this.icon = icon;
    this.leftContainer = leftContainer;
    this.rightContainer = rightContainer;
    this.subtitleText = subtitleText;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Only rootView's descendants are searched, so a root that itself carries one of these ids does
   * not satisfy that lookup. For example, if iconView and leftLayout are both absent, the
   * exception names iconView, since lookups run in the order written.
   */
  public static InfoRowBinding bind(View rootView) {
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      id = ViewIds.infoTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = ViewIds.infoContentLayout;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }
      id = ViewIds.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }
      id = ViewIds.iconView;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = ViewIds.leftLayout;
      LinearLayout leftContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftContainer == null) {
        break missingId;
      }
      id = ViewIds.rightLayout;
      LinearLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightContainer == null) {
        break missingId;
      }
      id = ViewIds.infoSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      // The arguments must follow the constructor's parameter order. Several share a type (four
      // LinearLayouts counting the root, and three TextViews), so a swapped pair would still
      // compile and bind the wrong views. The root cast throws ClassCastException unless rootView
      // is a LinearLayout.
      return new InfoRowBinding((LinearLayout) rootView, titleText, contentContainer, valueText, icon, leftContainer, rightContainer, subtitleText);
    }
    // id still holds the lookup that failed, and its resource name is appended to the
    // StringDecoder prefix to form the message.
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(rootView.getResources().getResourceName(id)));
  }

  /**
   * With no parent, the row gets no container layout parameters and is returned detached.
   */
  public static InfoRowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches, so parent only shapes layout parameters; addView attaches afterwards
   * and needs parent to be non-null when attachToParent is true.
   */
  public static InfoRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.infoRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
