/*
 * Binds the progress_form layout, exposing eleven child views as typed final fields: two row
 * containers, six labels, an input field, a progress bar and a submit button. inflate builds the
 * tree from the layout resource and delegates to bind. bind resolves each id in sequence and
 * constructs the binding only if none is missing; otherwise it throws with the missing id's
 * resource name.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

/**
 * View binding for resources layout:progress_form
 */
public final class ProgressFormBinding implements ViewBinding {
  /**
   * Root of the tree, cast to LinearLayout only after all child lookups pass, and returned by
   * getRoot.
   */
  private final LinearLayout rootView;

  public final LinearLayout firstRow;

  public final TextView firstLabel;

  public final TextView fourthLabel;

  public final ProgressBar progressBar;

  public final LinearLayout secondRow;

  public final TextView secondLabel;

  public final EditText inputField;

  public final TextView sixthLabel;

  public final Button submitButton;

  public final TextView fifthLabel;

  public final TextView thirdLabel;

  /**
   * Parameter order differs from field order: rows first, then labels one to five, then the input,
   * bar, sixth label and button. bind must pass arguments in exactly this order.
   */
  private ProgressFormBinding(LinearLayout rootView, LinearLayout firstRow,
      LinearLayout secondRow, TextView firstLabel,
      TextView secondLabel, TextView thirdLabel,
      TextView fourthLabel, TextView fifthLabel,
      EditText inputField, ProgressBar progressBar,
      TextView sixthLabel, Button submitButton) {
    this.rootView = rootView;
    this.firstRow = firstRow;
    this.firstLabel = firstLabel;
    this.fourthLabel = fourthLabel;
    this.progressBar = progressBar;
    this.secondRow = secondRow;
    this.secondLabel = secondLabel;
    this.inputField = inputField;
    this.sixthLabel = sixthLabel;
    this.submitButton = submitButton;
    this.fifthLabel = fifthLabel;
    this.thirdLabel = thirdLabel;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the caller places getRoot itself.
   */
  public static ProgressFormBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ProgressFormBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so the returned view is the layout root; parent, if given, only
    // supplies layout parameters here.
    View root = inflater.inflate(resources.LayoutIds.progress_form, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, since addView is invoked on it.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in constructor parameter order, each setting id first. When several views are
   * missing, the one reported is the earliest in that order.
   */
  public static ProgressFormBinding bind(View rootView) {
    int id;
    missingId: {
      id = resources.ViewIds.first_row;
      LinearLayout firstRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = resources.ViewIds.secondRow;
      LinearLayout secondRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = resources.ViewIds.firstLabel;
      TextView firstLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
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

      id = resources.ViewIds.fourthLabel;
      TextView fourthLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = resources.ViewIds.fifthLabel;
      TextView fifthLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fifthLabel == null) {
        break missingId;
      }

      id = resources.ViewIds.inputField;
      EditText inputField = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      // The progressBar field is bound from the id progress_bar; firstRow likewise uses first_row.
      id = resources.ViewIds.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = resources.ViewIds.sixthLabel;
      TextView sixthLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sixthLabel == null) {
        break missingId;
      }

      id = resources.ViewIds.submitButton;
      Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Reached only after all eleven views resolved to non-null.
      return new ProgressFormBinding((LinearLayout) rootView, firstRow, secondRow,
          firstLabel, secondLabel, thirdLabel, fourthLabel, fifthLabel,
          inputField, progressBar, sixthLabel, submitButton);
    }
    // Turns the id left by the failed lookup into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the StringDecoder._se_v1 result with the missing resource name appended.
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
  }
}
