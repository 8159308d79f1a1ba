/*
 * Binds the view tree of a layout showing a submission status, a real name, an ID-card value, a
 * submit time, a reject reason, a progress indicator and a submit button. The inflate overloads
 * create that layout and forward it to bind. bind resolves nine child ids in sequence and either
 * returns a fully filled binding or throws, naming the first id it could not find. Lookup order,
 * not field order, decides which missing view is reported.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

import resources.LayoutIds;
import resources.ViewIds;

/**
 * Every public field is final and guaranteed non-null once bind returns.
 */
public final class DownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button submitBtn;

  @NonNull
  public final TextView rejectReasonTv;

  @NonNull
  public final TextView statusDescTv;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView submitTimeTv;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final TextView realNameTv;

  @NonNull
  public final TextView idCardTv;

  @NonNull
  public final TextView statusTitleTv;

  /**
   * Private, so bind is the only factory; its argument order differs from both the field order and
   * the lookup order.
   */
  private DownloadBinding(@NonNull LinearLayout rootView, @NonNull Button submitBtn,
      @NonNull TextView rejectReasonTv, @NonNull TextView statusDescTv, @NonNull LinearLayout contentLayout,
      @NonNull TextView submitTimeTv, @NonNull ProgressBar loadingView, @NonNull TextView realNameTv,
      @NonNull TextView idCardTv, @NonNull TextView statusTitleTv) {
    this.rootView = rootView;
    this.submitBtn = submitBtn;
    this.rejectReasonTv = rejectReasonTv;
    this.statusDescTv = statusDescTv;
    this.contentLayout = contentLayout;
    this.submitTimeTv = submitTimeTv;
    this.loadingView = loadingView;
    this.realNameTv = realNameTv;
    this.idCardTv = idCardTv;
    this.statusTitleTv = statusTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the inflated root is left unattached for the caller to place.
   */
  @NonNull
  public static DownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, since addView is invoked on it.
   */
  @NonNull
  public static DownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a view attached in the step above remains in parent.
    return bind(root);
  }

  @NonNull
  public static DownloadBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id;
    // Each failed lookup leaves id set to the view just searched for and jumps past the
    // constructor call. Example: if submitBtn, statusTitleTv and realNameTv exist but loadingView
    // does not, the thrown message names the loadingView id, even though contentLayout comes
    // earlier in the field list.
    missingId: {
      id = ViewIds.submitBtn;
      Button submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      id = ViewIds.statusTitleTv;
      TextView statusTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (statusTitleTv == null) {
        break missingId;
      }

      id = ViewIds.realNameTv;
      TextView realNameTv = ViewBindings.findChildViewById(rootView, id);
      if (realNameTv == null) {
        break missingId;
      }

      id = ViewIds.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = ViewIds.idCardTv;
      TextView idCardTv = ViewBindings.findChildViewById(rootView, id);
      if (idCardTv == null) {
        break missingId;
      }

      id = ViewIds.submitTimeTv;
      TextView submitTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (submitTimeTv == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.rejectReasonTv;
      TextView rejectReasonTv = ViewBindings.findChildViewById(rootView, id);
      if (rejectReasonTv == null) {
        break missingId;
      }

      id = ViewIds.statusDescTv;
      TextView statusDescTv = ViewBindings.findChildViewById(rootView, id);
      if (statusDescTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout; this check only happens after
      // all nine children are found.
      return new DownloadBinding((LinearLayout) rootView, submitBtn, rejectReasonTv, statusDescTv,
          contentLayout, submitTimeTv, loadingView, realNameTv, idCardTv, statusTitleTv);
    }
    // Reached only by a break; the message ends with the resource name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder._se_v1("")
                        .intern()
                        .concat(missingId));
  }
}
