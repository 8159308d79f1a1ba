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
  private final LinearLayout rootView;

  public final TextView captionPrimary;

  public final TextView captionSecondary;

  public final ProgressBar cardSpinner;

  public final LinearLayout entryRow;

  public final EditText overlayInput;

  public final ImageView primaryIcon;

  public final TextView primarySummary;

  public final ImageView secondaryIcon;

  public final TextView secondarySummary;

  public final LinearLayout secondaryInputRow;

  public final EditText secondaryOverlayInput;

  public final Button submitCreate;

  public final TextView tertiarySummary;

  public final TextView titleText;

  private InputFormBinding(LinearLayout rootView, TextView captionPrimary,
      TextView captionSecondary, ImageView primaryIcon,
      TextView primarySummary, LinearLayout entryRow,
      TextView secondarySummary, ImageView secondaryIcon,
      TextView tertiarySummary, EditText overlayInput,
      ProgressBar cardSpinner, LinearLayout secondaryInputRow,
      EditText secondaryOverlayInput, Button submitCreate,
      TextView titleText) {
    this.rootView = rootView;
    this.captionPrimary = captionPrimary;
    this.captionSecondary = captionSecondary;
    this.primaryIcon = primaryIcon;
    this.primarySummary = primarySummary;
    this.entryRow = entryRow;
    this.secondarySummary = secondarySummary;
    this.secondaryIcon = secondaryIcon;
    this.tertiarySummary = tertiarySummary;
    this.overlayInput = overlayInput;
    this.cardSpinner = cardSpinner;
    this.secondaryInputRow = secondaryInputRow;
    this.secondaryOverlayInput = secondaryOverlayInput;
    this.submitCreate = submitCreate;
    this.titleText = titleText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static InputFormBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static InputFormBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(resources.LayoutIds.input_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static InputFormBinding bind(View rootView) {
    int id;
    missingId: {
      id = resources.ViewIds.input_caption_primary;
      TextView captionPrimary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captionPrimary == null) {
        break missingId;
      }

      id = resources.ViewIds.primary_icon;
      ImageView primaryIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (primaryIcon == null) {
        break missingId;
      }

      id = resources.ViewIds.input_caption_secondary;
      TextView captionSecondary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captionSecondary == null) {
        break missingId;
      }

      id = resources.ViewIds.input_primary_summary;
      TextView primarySummary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (primarySummary == null) {
        break missingId;
      }

      id = resources.ViewIds.entry_row;
      LinearLayout entryRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (entryRow == null) {
        break missingId;
      }

      id = resources.ViewIds.input_secondary_summary;
      TextView secondarySummary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondarySummary == null) {
        break missingId;
      }

      id = resources.ViewIds.secondary_icon;
      ImageView secondaryIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryIcon == null) {
        break missingId;
      }

      id = resources.ViewIds.input_tertiary_summary;
      TextView tertiarySummary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tertiarySummary == null) {
        break missingId;
      }

      id = resources.ViewIds.overlay_input;
      EditText overlayInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (overlayInput == null) {
        break missingId;
      }

      id = resources.ViewIds.progress_bar;
      ProgressBar cardSpinner = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (cardSpinner == null) {
        break missingId;
      }

      id = resources.ViewIds.input_secondary_row;
      LinearLayout secondaryInputRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondaryInputRow == null) {
        break missingId;
      }

      id = resources.ViewIds.input_secondary_overlay;
      EditText secondaryOverlayInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (secondaryOverlayInput == null) {
        break missingId;
      }

      id = resources.ViewIds.submit_button;
      Button submitCreate = (Button) ViewBindings.findChildViewById(rootView, id);
      if (submitCreate == null) {
        break missingId;
      }

      id = resources.ViewIds.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new InputFormBinding((LinearLayout) rootView, captionPrimary, captionSecondary,
          primaryIcon, primarySummary, entryRow, secondarySummary, secondaryIcon,
          tertiarySummary, overlayInput, cardSpinner, secondaryInputRow, secondaryOverlayInput,
          submitCreate, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
  }
}
