package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

import res.LayoutIds;
import res.ViewIds;

public final class ButtonBarBinding implements ViewBinding {
  private final LinearLayout root;

  public final TextView titleText;

  public final Button firstButton;

  public final Button secondButton;

  public final Button thirdButton;

  public final RecyclerView list;

  private ButtonBarBinding(LinearLayout root, TextView titleText, Button firstButton,
      Button secondButton, Button thirdButton, RecyclerView list) {
    this.root = root;
    this.titleText = titleText;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.list = list;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static ButtonBarBinding bind(View rootView) {
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      id = ViewIds.dialogTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = ViewIds.firstButton;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }
      id = ViewIds.actionButton;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }
      id = ViewIds.thirdButton;
      Button thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }
      id = ViewIds.recyclerView;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }
      return new ButtonBarBinding((LinearLayout) rootView, titleText, firstButton, secondButton, thirdButton, list);
    }
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(rootView.getResources().getResourceName(id)));
  }

  public static ButtonBarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ButtonBarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.buttonBar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
