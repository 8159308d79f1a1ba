/*
 * Wraps the item_form layout so its nineteen child views are exposed as typed final fields. These
 * are text views, four buttons, two image views, one text input and three nested LinearLayout
 * sections. inflate turns the layout resource into a view tree and passes it to bind. bind checks
 * each id in turn and builds the binding only once all have resolved, throwing otherwise. The
 * fields are fixed at construction, so a caller reuses one instance for the life of that view
 * tree.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

/**
 * View binding for resources layout:item_form
 */
public final class ItemFormBinding implements ViewBinding {
  /**
   * Root of the tree, cast from the view given to bind after all child lookups succeed, and handed
   * back by getRoot.
   */
  private final LinearLayout rootView;

  public final TextView orderNoText;

  public final TextView amountText;

  public final TextView statusText;

  public final Button refreshButton;

  public final TextView payeeText;

  /**
   * manualLayout, onlineLayout and voucherLayout are containers nested under the root. bind only
   * requires that they exist, and nothing here sets their visibility or content.
   */
  public final LinearLayout manualLayout;

  public final LinearLayout onlineLayout;

  public final TextView accountText;

  public final TextView rejectReasonText;

  public final ImageView qrImage;

  public final Button cancelButton;

  public final TextView channelText;

  public final TextView testNoticeText;

  public final TextView expireText;

  public final Button pickImageButton;

  public final ImageView voucherImage;

  public final LinearLayout voucherLayout;

  public final EditText txIdInput;

  public final Button submitButton;

  /**
   * Parameters follow the same order as the field declarations, and bind's call depends on that
   * order. Many arguments share the TextView or Button type, so a misplaced one would still
   * compile.
   */
  private ItemFormBinding(LinearLayout rootView, TextView orderNoText,
      TextView amountText, TextView statusText,
      Button refreshButton, TextView payeeText,
      LinearLayout manualLayout, LinearLayout onlineLayout,
      TextView accountText, TextView rejectReasonText,
      ImageView qrImage, Button cancelButton,
      TextView channelText, TextView testNoticeText,
      TextView expireText, Button pickImageButton,
      ImageView voucherImage,
      LinearLayout voucherLayout, EditText txIdInput,
      Button submitButton) {
    this.rootView = rootView;
    this.orderNoText = orderNoText;
    this.amountText = amountText;
    this.statusText = statusText;
    this.refreshButton = refreshButton;
    this.payeeText = payeeText;
    this.manualLayout = manualLayout;
    this.onlineLayout = onlineLayout;
    this.accountText = accountText;
    this.rejectReasonText = rejectReasonText;
    this.qrImage = qrImage;
    this.cancelButton = cancelButton;
    this.channelText = channelText;
    this.testNoticeText = testNoticeText;
    this.expireText = expireText;
    this.pickImageButton = pickImageButton;
    this.voucherImage = voucherImage;
    this.voucherLayout = voucherLayout;
    this.txIdInput = txIdInput;
    this.submitButton = submitButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, leaving the caller to add getRoot to
   * a container.
   */
  public static ItemFormBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemFormBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root itself; passing parent
    // still lets it supply layout parameters.
    View root = inflater.inflate(resources.LayoutIds.item_form, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with NullPointerException, because
      // addView is called on parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the nineteen children in declaration order, casting each to its widget class. The
   * first null result aborts the block with id still set to that view's id.
   */
  public static ItemFormBinding bind(View rootView) {
    int id;
    // Every break in the block lands on the error path below, skipping construction entirely.
    missingId: {
      id = resources.ViewIds.orderNoText;
      TextView orderNoText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderNoText == null) {
        break missingId;
      }

      id = resources.ViewIds.amountText;
      TextView amountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = resources.ViewIds.statusText;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = resources.ViewIds.refreshButton;
      Button refreshButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = resources.ViewIds.payeeText;
      TextView payeeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (payeeText == null) {
        break missingId;
      }

      id = resources.ViewIds.manualLayout;
      LinearLayout manualLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (manualLayout == null) {
        break missingId;
      }

      id = resources.ViewIds.onlineLayout;
      LinearLayout onlineLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (onlineLayout == null) {
        break missingId;
      }

      id = resources.ViewIds.accountText;
      TextView accountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountText == null) {
        break missingId;
      }

      id = resources.ViewIds.rejectReasonText;
      TextView rejectReasonText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rejectReasonText == null) {
        break missingId;
      }

      id = resources.ViewIds.qrImage;
      ImageView qrImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (qrImage == null) {
        break missingId;
      }

      id = resources.ViewIds.cancelButton;
      Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = resources.ViewIds.channelText;
      TextView channelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (channelText == null) {
        break missingId;
      }

      id = resources.ViewIds.testNoticeText;
      TextView testNoticeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (testNoticeText == null) {
        break missingId;
      }

      id = resources.ViewIds.expireText;
      TextView expireText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (expireText == null) {
        break missingId;
      }

      id = resources.ViewIds.pickImageButton;
      Button pickImageButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (pickImageButton == null) {
        break missingId;
      }

      id = resources.ViewIds.voucherImage;
      ImageView voucherImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (voucherImage == null) {
        break missingId;
      }

      id = resources.ViewIds.voucherLayout;
      LinearLayout voucherLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (voucherLayout == null) {
        break missingId;
      }

      id = resources.ViewIds.txIdInput;
      EditText txIdInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (txIdInput == null) {
        break missingId;
      }

      // submitButton is also an id name used by other layouts in this package. The lookup is
      // scoped to rootView, so only the view inside this tree is matched.
      id = resources.ViewIds.submitButton;
      Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Reached only when all nineteen views were found; the root cast happens here, after the
      // checks.
      return new ItemFormBinding((LinearLayout) rootView, orderNoText, amountText,
          statusText, refreshButton, payeeText, manualLayout, onlineLayout, accountText,
          rejectReasonText, qrImage, cancelButton, channelText, testNoticeText,
          expireText, pickImageButton, voucherImage, voucherLayout, txIdInput,
          submitButton);
    }
    // id still holds the failing lookup's id, which getResourceName turns into its
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the string from StringDecoder._se_v1 followed by that resource name,
    // identifying the view the layout did not provide.
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
  }
}
