/*
 * Binds the switch settings layout: title and subtitle text, an icon, two SwitchViews, two
 * LinearLayouts and a text input under a LinearLayout root. inflate builds the tree and hands its
 * root to bind. bind looks up all eight children by id in a fixed order and builds the binding, or
 * throws naming the first child it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import apkmanager.stringen.v1.H185bfd96;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.base.ui.components.SwitchView;

public final class SwitchSettingsBinding implements ViewBinding {
  private final LinearLayout root;

  public final TextView titleText;

  public final AppCompatImageView iconImage;

  public final TextView subtitleText;

  public final SwitchView switchOne;

  public final SwitchView switchTwo;

  public final LinearLayout layoutA;

  public final LinearLayout layoutB;

  public final AppCompatEditText nameInput;

  /**
   * switchOne and switchTwo share a type, as do layoutA and layoutB, and titleText and
   * subtitleText. Only argument position tells each pair apart, so bind's constructor call must
   * match this order.
   */
  private SwitchSettingsBinding(LinearLayout root, TextView titleText, AppCompatImageView iconImage,
      TextView subtitleText, SwitchView switchOne, SwitchView switchTwo, LinearLayout layoutA,
      LinearLayout layoutB, AppCompatEditText nameInput) {
    this.root = root;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.switchOne = switchOne;
    this.switchTwo = switchTwo;
    this.layoutA = layoutA;
    this.layoutB = layoutB;
    this.nameInput = nameInput;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static SwitchSettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null because the root is added to it by hand
   * after inflation.
   */
  public static SwitchSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(resources.LayoutIds.switchSettingsLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first null lookup leaves the block with its id still in id. For example, if switchLayoutA
   * is absent, the five views already found are dropped, and the exception names switchLayoutA.
   */
  public static SwitchSettingsBinding bind(View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      id = resources.ViewIds.switchTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = resources.ViewIds.switchIcon;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = resources.ViewIds.switchSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = resources.ViewIds.switchOne;
      SwitchView switchOne = ViewBindings.findChildViewById(rootView, id);
      if (switchOne == null) {
        break missingId;
      }

      id = resources.ViewIds.switchTwo;
      SwitchView switchTwo = ViewBindings.findChildViewById(rootView, id);
      if (switchTwo == null) {
        break missingId;
      }

      id = resources.ViewIds.switchLayoutA;
      LinearLayout layoutA = ViewBindings.findChildViewById(rootView, id);
      if (layoutA == null) {
        break missingId;
      }

      id = resources.ViewIds.switchLayoutB;
      LinearLayout layoutB = ViewBindings.findChildViewById(rootView, id);
      if (layoutB == null) {
        break missingId;
      }

      // Reuses the inputField id shared with the chat input and refresh list layouts. It resolves
      // within this rootView's subtree only.
      id = resources.ViewIds.inputField;
      AppCompatEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      // Reached only after all eight lookups return non-null. The cast requires rootView to be a
      // LinearLayout.
      return new SwitchSettingsBinding((LinearLayout) rootView, titleText, iconImage, subtitleText,
          switchOne, switchTwo, layoutA, layoutB, nameInput);
    }
    // The failing id's full resource name is appended to the message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(H185bfd96._se_v1("")
        .intern().concat(missingId));
  }
}
