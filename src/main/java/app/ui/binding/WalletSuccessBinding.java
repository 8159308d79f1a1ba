/*
 * Binds the wallet success layout: thirteen named children, including nine TextViews, a Button, a
 * SuccessCheckView, an AvatarView and a LinearLayout, under a LinearLayout root. inflate creates
 * the view tree and delegates to bind. bind resolves each child by resource id in sequence and
 * passes all of them to the private constructor. Any missing child aborts with an exception naming
 * it, so every returned binding has all fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import apkmanager.stringen.v1.H185bfd96;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.base.ui.components.AvatarView;
import com.chat.uikit.wallet.SuccessCheckView;

public final class WalletSuccessBinding implements ViewBinding {
  private final LinearLayout root;

  public final TextView titleText;

  public final Button actionButton;

  public final SuccessCheckView successCheck;

  public final TextView subtitleText;

  public final AvatarView avatarView;

  public final TextView labelA;

  public final TextView labelB;

  public final TextView labelC;

  public final TextView labelD;

  /**
   * The only child container among the bound views. In both the lookup order and the constructor
   * it sits between labelD and labelE.
   */
  public final LinearLayout layout;

  public final TextView labelE;

  public final TextView labelF;

  public final TextView labelG;

  /**
   * Nine of the parameters are TextViews, so the compiler cannot detect a swap between, say,
   * labelB and labelC. Each must be passed in exactly this position.
   */
  private WalletSuccessBinding(LinearLayout root, TextView titleText, Button actionButton,
      SuccessCheckView successCheck, TextView subtitleText, AvatarView avatarView, TextView labelA,
      TextView labelB, TextView labelC, TextView labelD, LinearLayout layout, TextView labelE,
      TextView labelF, TextView labelG) {
    this.root = root;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.successCheck = successCheck;
    this.subtitleText = subtitleText;
    this.avatarView = avatarView;
    this.labelA = labelA;
    this.labelB = labelB;
    this.labelC = labelC;
    this.labelD = labelD;
    this.layout = layout;
    this.labelE = labelE;
    this.labelF = labelF;
    this.labelG = labelG;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static WalletSuccessBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since the root is added to it directly.
   */
  public static WalletSuccessBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(resources.LayoutIds.walletSuccessLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order below and stop at the first null. For example, a missing walletLabelF
   * means the eleven views found earlier are discarded and walletLabelG is never searched for.
   */
  public static WalletSuccessBinding bind(View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      id = resources.ViewIds.walletTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = resources.ViewIds.walletActionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = resources.ViewIds.walletSuccessCheck;
      // findChildViewById returns an unchecked generic type, so a view of another class with this
      // id throws ClassCastException on this assignment rather than reaching the missing-id exit.
      SuccessCheckView successCheck = ViewBindings.findChildViewById(rootView, id);
      if (successCheck == null) {
        break missingId;
      }

      id = resources.ViewIds.walletSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = resources.ViewIds.walletAvatar;
      // The same unchecked cast applies, so the view with this id must be an AvatarView.
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = resources.ViewIds.walletLabelA;
      TextView labelA = ViewBindings.findChildViewById(rootView, id);
      if (labelA == null) {
        break missingId;
      }

      id = resources.ViewIds.walletLabelB;
      TextView labelB = ViewBindings.findChildViewById(rootView, id);
      if (labelB == null) {
        break missingId;
      }

      id = resources.ViewIds.walletLabelC;
      TextView labelC = ViewBindings.findChildViewById(rootView, id);
      if (labelC == null) {
        break missingId;
      }

      id = resources.ViewIds.walletLabelD;
      TextView labelD = ViewBindings.findChildViewById(rootView, id);
      if (labelD == null) {
        break missingId;
      }

      // Searched in the same position it takes in the constructor, between labelD and labelE.
      id = resources.ViewIds.walletLayout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = resources.ViewIds.walletLabelE;
      TextView labelE = ViewBindings.findChildViewById(rootView, id);
      if (labelE == null) {
        break missingId;
      }

      id = resources.ViewIds.walletLabelF;
      TextView labelF = ViewBindings.findChildViewById(rootView, id);
      if (labelF == null) {
        break missingId;
      }

      id = resources.ViewIds.walletLabelG;
      TextView labelG = ViewBindings.findChildViewById(rootView, id);
      if (labelG == null) {
        break missingId;
      }

      // The LinearLayout cast on rootView throws ClassCastException if the root view has a
      // different type.
      return new WalletSuccessBinding((LinearLayout) rootView, titleText, actionButton,
          successCheck, subtitleText, avatarView, labelA, labelB, labelC, labelD, layout, labelE,
          labelF, labelG);
    }
    // Resolves the failing id to its full package:type/name so the thrown message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(H185bfd96._se_v1("")
        .intern().concat(missingId));
  }
}
