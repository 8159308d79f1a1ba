/*
 * Gives typed access to the twenty-four named child views of the form layout, plus its
 * LinearLayout root. inflate creates the view tree and passes its root to bind. bind resolves each
 * child by resource id in a fixed sequence and hands all of them to the private constructor, so
 * every instance has all fields non-null. A single missing child stops binding with a
 * NullPointerException whose message ends with that child's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import apkmanager.stringen.v1.H185bfd96;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FormBinding implements ViewBinding {
  /**
   * Private, unlike the child fields, and exposed through getRoot. It holds rootView after the
   * cast in bind.
   */
  private final LinearLayout root;

  public final LinearLayout headerLayout;

  public final TextView targetText;

  public final LinearLayout formLayout;

  public final EditText messageEdit;

  public final TextView balanceText;

  public final Button sendButton;

  public final Button detailButton;

  public final LinearLayout messageLayout;

  public final LinearLayout splitLayout;

  public final EditText amountEdit;

  public final ProgressBar loadingView;

  public final TextView successAmountText;

  public final Button backButton;

  public final TextView perPacketHint;

  public final LinearLayout countLayout;

  public final LinearLayout successLayout;

  public final TextView fixedOptionText;

  public final LinearLayout successIcon;

  public final TextView randomOptionText;

  public final EditText countEdit;

  public final TextView memberCountText;

  public final TextView totalAmountText;

  public final FrameLayout modeSwitchLayout;

  /**
   * Typed only as View, so a view of any class carrying this id satisfies bind.
   */
  public final View sliderView;

  /**
   * Many parameters share a type: eight TextViews, three EditTexts, three Buttons and seven
   * LinearLayouts besides the root. The compiler cannot catch swapped arguments among them, so the
   * call in bind must keep exactly this order.
   */
  private FormBinding(LinearLayout root, LinearLayout headerLayout, TextView targetText,
      LinearLayout formLayout, EditText messageEdit, TextView balanceText, Button sendButton,
      Button detailButton, LinearLayout messageLayout, LinearLayout splitLayout, EditText amountEdit,
      ProgressBar loadingView, TextView successAmountText, Button backButton, TextView perPacketHint,
      LinearLayout countLayout, LinearLayout successLayout, TextView fixedOptionText, LinearLayout successIcon,
      TextView randomOptionText, EditText countEdit, TextView memberCountText, TextView totalAmountText,
      FrameLayout modeSwitchLayout, View sliderView) {
    this.root = root;
    this.headerLayout = headerLayout;
    this.targetText = targetText;
    this.formLayout = formLayout;
    this.messageEdit = messageEdit;
    this.balanceText = balanceText;
    this.sendButton = sendButton;
    this.detailButton = detailButton;
    this.messageLayout = messageLayout;
    this.splitLayout = splitLayout;
    this.amountEdit = amountEdit;
    this.loadingView = loadingView;
    this.successAmountText = successAmountText;
    this.backButton = backButton;
    this.perPacketHint = perPacketHint;
    this.countLayout = countLayout;
    this.successLayout = successLayout;
    this.fixedOptionText = fixedOptionText;
    this.successIcon = successIcon;
    this.randomOptionText = randomOptionText;
    this.countEdit = countEdit;
    this.memberCountText = memberCountText;
    this.totalAmountText = totalAmountText;
    this.modeSwitchLayout = modeSwitchLayout;
    this.sliderView = sliderView;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers can use LinearLayout
   * methods on the root without a cast.
   */
  @Override
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * A null parent means the root is left unattached and gets no layout params from a container.
   */
  public static FormBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it. The
   * inflater is always told not to attach, and the root is then added here instead.
   */
  public static FormBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(resources.LayoutIds.formLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are looked up in the order below, and the first null result jumps straight past the
   * constructor call. For example, if amountEdit is missing, the ten views found before it are
   * discarded, and the exception names amountEdit even if later views are also missing.
   */
  public static FormBinding bind(View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      // Each step sets id before searching. That assignment is what lets the shared exit after the
      // block report the view that failed.
      id = resources.ViewIds.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = resources.ViewIds.targetText;
      TextView targetText = ViewBindings.findChildViewById(rootView, id);
      if (targetText == null) {
        break missingId;
      }

      id = resources.ViewIds.formLayout;
      LinearLayout formLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      id = resources.ViewIds.messageEdit;
      EditText messageEdit = ViewBindings.findChildViewById(rootView, id);
      if (messageEdit == null) {
        break missingId;
      }

      id = resources.ViewIds.balanceText;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = resources.ViewIds.sendButton;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = resources.ViewIds.detailButton;
      Button detailButton = ViewBindings.findChildViewById(rootView, id);
      if (detailButton == null) {
        break missingId;
      }

      id = resources.ViewIds.messageLayout;
      LinearLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = resources.ViewIds.splitLayout;
      LinearLayout splitLayout = ViewBindings.findChildViewById(rootView, id);
      if (splitLayout == null) {
        break missingId;
      }

      id = resources.ViewIds.amountEdit;
      EditText amountEdit = ViewBindings.findChildViewById(rootView, id);
      if (amountEdit == null) {
        break missingId;
      }

      id = resources.ViewIds.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = resources.ViewIds.successAmountText;
      TextView successAmountText = ViewBindings.findChildViewById(rootView, id);
      if (successAmountText == null) {
        break missingId;
      }

      id = resources.ViewIds.backButton;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = resources.ViewIds.perPacketHint;
      TextView perPacketHint = ViewBindings.findChildViewById(rootView, id);
      if (perPacketHint == null) {
        break missingId;
      }

      id = resources.ViewIds.countLayout;
      LinearLayout countLayout = ViewBindings.findChildViewById(rootView, id);
      if (countLayout == null) {
        break missingId;
      }

      id = resources.ViewIds.successLayout;
      LinearLayout successLayout = ViewBindings.findChildViewById(rootView, id);
      if (successLayout == null) {
        break missingId;
      }

      id = resources.ViewIds.fixedOptionText;
      TextView fixedOptionText = ViewBindings.findChildViewById(rootView, id);
      if (fixedOptionText == null) {
        break missingId;
      }

      id = resources.ViewIds.successIcon;
      // Stored in a LinearLayout local. findChildViewById returns an unchecked generic type, so a
      // view of another class with this id fails here with ClassCastException instead of taking
      // the missing-id path.
      LinearLayout successIcon = ViewBindings.findChildViewById(rootView, id);
      if (successIcon == null) {
        break missingId;
      }

      id = resources.ViewIds.randomOptionText;
      TextView randomOptionText = ViewBindings.findChildViewById(rootView, id);
      if (randomOptionText == null) {
        break missingId;
      }

      id = resources.ViewIds.countEdit;
      EditText countEdit = ViewBindings.findChildViewById(rootView, id);
      if (countEdit == null) {
        break missingId;
      }

      id = resources.ViewIds.memberCountText;
      TextView memberCountText = ViewBindings.findChildViewById(rootView, id);
      if (memberCountText == null) {
        break missingId;
      }

      id = resources.ViewIds.totalAmountText;
      TextView totalAmountText = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountText == null) {
        break missingId;
      }

      id = resources.ViewIds.modeSwitchLayout;
      FrameLayout modeSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (modeSwitchLayout == null) {
        break missingId;
      }

      id = resources.ViewIds.sliderView;
      // Because the target type is plain View, a null result is the only failure this step can
      // have.
      View sliderView = ViewBindings.findChildViewById(rootView, id);
      if (sliderView == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups succeeded. The LinearLayout cast throws
      // ClassCastException if the root is some other view type.
      return new FormBinding((LinearLayout) rootView, headerLayout, targetText, formLayout,
          messageEdit, balanceText, sendButton, detailButton, messageLayout, splitLayout, amountEdit,
          loadingView, successAmountText, backButton, perPacketHint, countLayout, successLayout, fixedOptionText, successIcon, randomOptionText,
          countEdit, memberCountText, totalAmountText, modeSwitchLayout, sliderView);
    }
    // Converts the failing numeric id into its package:type/name form, which is appended to the
    // message prefix before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(H185bfd96._se_v1("")
        .intern().concat(missingId));
  }
}
