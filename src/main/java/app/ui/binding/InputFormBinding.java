/*
 * Wraps the input_form layout so its fourteen child views can be reached through typed final
 * fields. The inflate overloads build the view tree from the layout resource, optionally attach it
 * to a parent, and pass the root to bind. bind can also be called directly on a tree that already
 * exists. bind resolves each id in a fixed order and either builds the binding with every view
 * found or throws, so a returned instance never holds a null view.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

/**
 * View binding for resources layout:input_form
 */
public final class InputFormBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts it only after every child lookup has
   * succeeded, so a root of another type fails with ClassCastException rather than with the
   * missing-view error.
   */
  private final LinearLayout rootView;

  public final TextView firstLabel;

  public final TextView secondLabel;

  public final ProgressBar progressBar;

  public final LinearLayout firstRow;

  public final EditText inputField;

  public final ImageView iconView;

  public final TextView thirdLabel;

  public final ImageView secondIcon;

  public final TextView fourthLabel;

  public final LinearLayout secondRow;

  public final EditText passwordField;

  public final Button submitButton;

  public final TextView tertiarySummary;

  public final TextView titleView;

  /**
   * Parameter order differs from field declaration order, and bind passes arguments in this
   * parameter order. Reordering either side would swap same-typed views, such as the TextView
   * labels, without any compile error.
   */
  private InputFormBinding(LinearLayout rootView, TextView firstLabel,
      TextView secondLabel, ImageView iconView,
      TextView thirdLabel, LinearLayout firstRow,
      TextView fourthLabel, ImageView secondIcon,
      TextView tertiarySummary, EditText inputField,
      ProgressBar progressBar, LinearLayout secondRow,
      EditText passwordField, Button submitButton,
      TextView titleView) {
    this.rootView = rootView;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.iconView = iconView;
    this.thirdLabel = thirdLabel;
    this.firstRow = firstRow;
    this.fourthLabel = fourthLabel;
    this.secondIcon = secondIcon;
    this.tertiarySummary = tertiarySummary;
    this.inputField = inputField;
    this.progressBar = progressBar;
    this.secondRow = secondRow;
    this.passwordField = passwordField;
    this.submitButton = submitButton;
    this.titleView = titleView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so LayoutInflater has no container to build the root's layout parameters from.
   * Use the three-argument form when the view is headed into a known parent.
   */
  public static InputFormBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static InputFormBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passes false so LayoutInflater returns the layout's own root rather than the parent, which
    // bind needs. The parent is still passed so it can supply layout parameters, and attaching is
    // done by hand below.
    View root = inflater.inflate(resources.LayoutIds.input_form, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each child is found by id under rootView and cast to its widget type. A view of another class
   * under the same id raises ClassCastException at that cast instead of breaking out.
   */
  public static InputFormBinding bind(View rootView) {
    // Set before each lookup, so on an early break it holds the id of the first view that was not
    // found.
    int id;
    // The labeled block gives every failed lookup one exit: break skips the constructor call and
    // falls through to the error path after the block.
    missingId: {
      id = resources.ViewIds.firstLabel;
      TextView firstLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      // iconView is looked up before secondLabel, although it comes after it in the constructor.
      // If both are absent, the error names iconView's id.
      id = resources.ViewIds.iconView;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = resources.ViewIds.secondLabel;
      TextView secondLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = resources.ViewIds.thirdLabel;
      TextView thirdLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = resources.ViewIds.firstRow;
      LinearLayout firstRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = resources.ViewIds.fourthLabel;
      TextView fourthLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = resources.ViewIds.secondIcon;
      ImageView secondIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      // The tertiarySummary field is bound from the id input_tertiary_summary, so that id is the
      // one the layout must define.
      id = resources.ViewIds.input_tertiary_summary;
      TextView tertiarySummary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tertiarySummary == null) {
        break missingId;
      }

      id = resources.ViewIds.inputField;
      EditText inputField = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = resources.ViewIds.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = resources.ViewIds.secondRow;
      LinearLayout secondRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = resources.ViewIds.passwordField;
      EditText passwordField = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (passwordField == null) {
        break missingId;
      }

      id = resources.ViewIds.submitButton;
      Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = resources.ViewIds.titleView;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null views.
      return new InputFormBinding((LinearLayout) rootView, firstLabel, secondLabel,
          iconView, thirdLabel, firstRow, fourthLabel, secondIcon,
          tertiarySummary, inputField, progressBar, secondRow, passwordField,
          submitButton, titleView);
    }
    // getResourceName converts the numeric id held at the break into its package:type/entry
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the string from StringDecoder._se_v1 with that resource name appended, so the
    // log shows which id the layout lacks.
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
  }
}
