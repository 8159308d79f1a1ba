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
  private final LinearLayout root;

  public final LinearLayout headerContainer;

  public final TextView titleText;

  public final LinearLayout contentLayout;

  public final EditText nameInput;

  public final TextView subtitleText;

  public final Button primaryButton;

  public final Button secondaryButton;

  public final LinearLayout sectionA;

  public final LinearLayout sectionB;

  public final EditText emailInput;

  public final ProgressBar progressBar;

  public final TextView statusText;

  public final Button actionButton;

  public final TextView hintText;

  public final LinearLayout panelA;

  public final LinearLayout panelB;

  public final TextView labelA;

  public final LinearLayout panelC;

  public final TextView labelB;

  public final EditText phoneInput;

  public final TextView labelC;

  public final TextView labelD;

  public final FrameLayout frameContainer;

  public final View divider;

  private FormBinding(LinearLayout root, LinearLayout headerContainer, TextView titleText,
      LinearLayout contentLayout, EditText nameInput, TextView subtitleText, Button primaryButton,
      Button secondaryButton, LinearLayout sectionA, LinearLayout sectionB, EditText emailInput,
      ProgressBar progressBar, TextView statusText, Button actionButton, TextView hintText,
      LinearLayout panelA, LinearLayout panelB, TextView labelA, LinearLayout panelC,
      TextView labelB, EditText phoneInput, TextView labelC, TextView labelD,
      FrameLayout frameContainer, View divider) {
    this.root = root;
    this.headerContainer = headerContainer;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.nameInput = nameInput;
    this.subtitleText = subtitleText;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.sectionA = sectionA;
    this.sectionB = sectionB;
    this.emailInput = emailInput;
    this.progressBar = progressBar;
    this.statusText = statusText;
    this.actionButton = actionButton;
    this.hintText = hintText;
    this.panelA = panelA;
    this.panelB = panelB;
    this.labelA = labelA;
    this.panelC = panelC;
    this.labelB = labelB;
    this.phoneInput = phoneInput;
    this.labelC = labelC;
    this.labelD = labelD;
    this.frameContainer = frameContainer;
    this.divider = divider;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static FormBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FormBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(resources.LayoutIds.formLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FormBinding bind(View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      id = resources.ViewIds.formHeaderContainer;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = resources.ViewIds.formTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = resources.ViewIds.formContentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = resources.ViewIds.formNameInput;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = resources.ViewIds.formSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = resources.ViewIds.formPrimaryButton;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = resources.ViewIds.formSecondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = resources.ViewIds.formSectionA;
      LinearLayout sectionA = ViewBindings.findChildViewById(rootView, id);
      if (sectionA == null) {
        break missingId;
      }

      id = resources.ViewIds.formSectionB;
      LinearLayout sectionB = ViewBindings.findChildViewById(rootView, id);
      if (sectionB == null) {
        break missingId;
      }

      id = resources.ViewIds.formEmailInput;
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = resources.ViewIds.formProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = resources.ViewIds.formStatusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = resources.ViewIds.formActionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = resources.ViewIds.formHintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = resources.ViewIds.formPanelA;
      LinearLayout panelA = ViewBindings.findChildViewById(rootView, id);
      if (panelA == null) {
        break missingId;
      }

      id = resources.ViewIds.formPanelB;
      LinearLayout panelB = ViewBindings.findChildViewById(rootView, id);
      if (panelB == null) {
        break missingId;
      }

      id = resources.ViewIds.formLabelA;
      TextView labelA = ViewBindings.findChildViewById(rootView, id);
      if (labelA == null) {
        break missingId;
      }

      id = resources.ViewIds.formPanelC;
      LinearLayout panelC = ViewBindings.findChildViewById(rootView, id);
      if (panelC == null) {
        break missingId;
      }

      id = resources.ViewIds.formLabelB;
      TextView labelB = ViewBindings.findChildViewById(rootView, id);
      if (labelB == null) {
        break missingId;
      }

      id = resources.ViewIds.formPhoneInput;
      EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = resources.ViewIds.formLabelC;
      TextView labelC = ViewBindings.findChildViewById(rootView, id);
      if (labelC == null) {
        break missingId;
      }

      id = resources.ViewIds.formLabelD;
      TextView labelD = ViewBindings.findChildViewById(rootView, id);
      if (labelD == null) {
        break missingId;
      }

      id = resources.ViewIds.formFrameContainer;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = resources.ViewIds.formDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new FormBinding((LinearLayout) rootView, headerContainer, titleText, contentLayout,
          nameInput, subtitleText, primaryButton, secondaryButton, sectionA, sectionB, emailInput,
          progressBar, statusText, actionButton, hintText, panelA, panelB, labelA, panelC, labelB,
          phoneInput, labelC, labelD, frameContainer, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(H185bfd96._se_v1("")
        .intern().concat(missingId));
  }
}
