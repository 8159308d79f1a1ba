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
  private final LinearLayout rootView;

  public final LinearLayout firstRow;

  public final TextView firstSummary;

  public final TextView fourthSummary;

  public final ProgressBar progressBar;

  public final LinearLayout secondaryInputRow;

  public final TextView secondSummary;

  public final EditText secondaryOverlayInput;

  public final TextView sixthSummary;

  public final Button submitSecondary;

  public final TextView tertiarySummary;

  public final TextView thirdSummary;

  private ProgressFormBinding(LinearLayout rootView, LinearLayout firstRow,
      LinearLayout secondaryInputRow, TextView firstSummary,
      TextView secondSummary, TextView thirdSummary,
      TextView fourthSummary, TextView tertiarySummary,
      EditText secondaryOverlayInput, ProgressBar progressBar,
      TextView sixthSummary, Button submitSecondary) {
    this.rootView = rootView;
    this.firstRow = firstRow;
    this.firstSummary = firstSummary;
    this.fourthSummary = fourthSummary;
    this.progressBar = progressBar;
    this.secondaryInputRow = secondaryInputRow;
    this.secondSummary = secondSummary;
    this.secondaryOverlayInput = secondaryOverlayInput;
    this.sixthSummary = sixthSummary;
    this.submitSecondary = submitSecondary;
    this.tertiarySummary = tertiarySummary;
    this.thirdSummary = thirdSummary;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ProgressFormBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ProgressFormBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(resources.LayoutIds.progress_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProgressFormBinding bind(View rootView) {
    int id;
    missingId: {
      id = resources.ViewIds.first_row;
      LinearLayout firstRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = resources.ViewIds.progress_secondary_row;
      LinearLayout secondaryInputRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondaryInputRow == null) {
        break missingId;
      }

      id = resources.ViewIds.first_summary;
      TextView firstSummary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstSummary == null) {
        break missingId;
      }

      id = resources.ViewIds.second_summary;
      TextView secondSummary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondSummary == null) {
        break missingId;
      }

      id = resources.ViewIds.third_summary;
      TextView thirdSummary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdSummary == null) {
        break missingId;
      }

      id = resources.ViewIds.fourth_summary;
      TextView fourthSummary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthSummary == null) {
        break missingId;
      }

      id = resources.ViewIds.fifth_summary;
      TextView tertiarySummary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tertiarySummary == null) {
        break missingId;
      }

      id = resources.ViewIds.progress_overlay_input;
      EditText secondaryOverlayInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (secondaryOverlayInput == null) {
        break missingId;
      }

      id = resources.ViewIds.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = resources.ViewIds.sixth_summary;
      TextView sixthSummary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sixthSummary == null) {
        break missingId;
      }

      id = resources.ViewIds.submit_button;
      Button submitSecondary = (Button) ViewBindings.findChildViewById(rootView, id);
      if (submitSecondary == null) {
        break missingId;
      }

      return new ProgressFormBinding((LinearLayout) rootView, firstRow, secondaryInputRow,
          firstSummary, secondSummary, thirdSummary, fourthSummary, tertiarySummary,
          secondaryOverlayInput, progressBar, sixthSummary, submitSecondary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
  }
}
