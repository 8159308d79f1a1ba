package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

import resources.LayoutIds;
import resources.ViewIds;

public final class ChatInputBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fiveBtn;

  @NonNull
  public final LinearLayout flButtons;

  @NonNull
  public final FrameLayout flResult;

  @NonNull
  public final TextView fourBtn;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView noContactText;

  @NonNull
  public final TextView oneBtn;

  @NonNull
  public final RecyclerView rvResult;

  @NonNull
  public final RecyclerView rvSuggest;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final TextView sixBtn;

  @NonNull
  public final View textDotLine;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView threeBtn;

  @NonNull
  public final TextView twoBtn;

  private ChatInputBinding2(@NonNull LinearLayout rootView, @NonNull TextView fiveBtn,
      @NonNull LinearLayout flButtons, @NonNull FrameLayout flResult, @NonNull TextView fourBtn,
      @NonNull ImageView imageView, @NonNull EditText inputEdit,
      @NonNull LinearLayout linearLayout, @NonNull TextView noContactText, @NonNull TextView oneBtn,
      @NonNull RecyclerView rvResult, @NonNull RecyclerView rvSuggest, @NonNull ImageView searchIcon,
      @NonNull TextView sixBtn, @NonNull View textDotLine, @NonNull TextView textView,
      @NonNull TextView threeBtn, @NonNull TextView twoBtn) {
    this.rootView = rootView;
    this.fiveBtn = fiveBtn;
    this.flButtons = flButtons;
    this.flResult = flResult;
    this.fourBtn = fourBtn;
    this.imageView = imageView;
    this.inputEdit = inputEdit;
    this.linearLayout = linearLayout;
    this.noContactText = noContactText;
    this.oneBtn = oneBtn;
    this.rvResult = rvResult;
    this.rvSuggest = rvSuggest;
    this.searchIcon = searchIcon;
    this.sixBtn = sixBtn;
    this.textDotLine = textDotLine;
    this.textView = textView;
    this.threeBtn = threeBtn;
    this.twoBtn = twoBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatInputBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatInputBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.chatInput, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatInputBinding2 bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = ViewIds.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = ViewIds.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = ViewIds.inputEdit;
      EditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = ViewIds.rvResult;
      RecyclerView rvResult = ViewBindings.findChildViewById(rootView, id);
      if (rvResult == null) {
        break missingId;
      }

      id = ViewIds.noContactText;
      TextView noContactText = ViewBindings.findChildViewById(rootView, id);
      if (noContactText == null) {
        break missingId;
      }

      id = ViewIds.rvSuggest;
      RecyclerView rvSuggest = ViewBindings.findChildViewById(rootView, id);
      if (rvSuggest == null) {
        break missingId;
      }

      id = ViewIds.flButtons;
      LinearLayout flButtons = ViewBindings.findChildViewById(rootView, id);
      if (flButtons == null) {
        break missingId;
      }

      id = ViewIds.textDotLine;
      View textDotLine = ViewBindings.findChildViewById(rootView, id);
      if (textDotLine == null) {
        break missingId;
      }

      id = ViewIds.oneBtn;
      TextView oneBtn = ViewBindings.findChildViewById(rootView, id);
      if (oneBtn == null) {
        break missingId;
      }

      id = ViewIds.threeBtn;
      TextView threeBtn = ViewBindings.findChildViewById(rootView, id);
      if (threeBtn == null) {
        break missingId;
      }

      id = ViewIds.tvName;
      TextView twoBtn = ViewBindings.findChildViewById(rootView, id);
      if (twoBtn == null) {
        break missingId;
      }

      id = ViewIds.fourBtn;
      TextView fourBtn = ViewBindings.findChildViewById(rootView, id);
      if (fourBtn == null) {
        break missingId;
      }

      id = ViewIds.fiveBtn;
      TextView fiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (fiveBtn == null) {
        break missingId;
      }

      id = ViewIds.sixBtn;
      TextView sixBtn = ViewBindings.findChildViewById(rootView, id);
      if (sixBtn == null) {
        break missingId;
      }

      id = ViewIds.flResult;
      FrameLayout flResult = ViewBindings.findChildViewById(rootView, id);
      if (flResult == null) {
        break missingId;
      }

      id = ViewIds.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ViewIds.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new ChatInputBinding2((LinearLayout) rootView, fiveBtn, flButtons, flResult, fourBtn,
          imageView, inputEdit, linearLayout, noContactText, oneBtn, rvResult, rvSuggest,
          searchIcon, sixBtn, textDotLine, textView, threeBtn, twoBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
  }
}
