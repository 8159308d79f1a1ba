package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

import resources.LayoutIds;
import resources.ViewIds;

public final class ProfileDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAlbum;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final RecyclerView rvTags;

  @NonNull
  public final TextView tvTags;

  @NonNull
  public final RecyclerView rvTimeline;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvIdArea;

  @NonNull
  public final LinearLayout llActions;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final RecyclerView rvTimelineExtra;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final AppCompatButton sendMegBtn;

  @NonNull
  public final TextView tvSignature;

  @NonNull
  public final LinearLayout llBlacklist;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTimelineCount;

  @NonNull
  public final TextView tvTimelineExtra;

  @NonNull
  public final TextView tvTimelineTime;

  @NonNull
  public final ImageView ivAvatar;

  private ProfileDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAlbum, @NonNull TextView tvBirthday,
      @NonNull RecyclerView rvTags, @NonNull TextView tvTags,
      @NonNull RecyclerView rvTimeline, @NonNull TextView tvGender,
      @NonNull TextView tvId, @NonNull TextView tvIdArea,
      @NonNull LinearLayout llActions, @NonNull TextView tvLevel,
      @NonNull RecyclerView rvTimelineExtra, @NonNull TextView tvNickname,
      @NonNull TextView tvRemark, @NonNull TextView tvReport,
      @NonNull TextView tvScore, @NonNull AppCompatButton sendMegBtn,
      @NonNull TextView tvSignature, @NonNull LinearLayout llBlacklist,
      @NonNull TextView tvStatus, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvTimelineCount, @NonNull TextView tvTimelineExtra,
      @NonNull TextView tvTimelineTime, @NonNull ImageView ivAvatar) {
    this.rootView = rootView;
    this.tvAlbum = tvAlbum;
    this.tvBirthday = tvBirthday;
    this.rvTags = rvTags;
    this.tvTags = tvTags;
    this.rvTimeline = rvTimeline;
    this.tvGender = tvGender;
    this.tvId = tvId;
    this.tvIdArea = tvIdArea;
    this.llActions = llActions;
    this.tvLevel = tvLevel;
    this.rvTimelineExtra = rvTimelineExtra;
    this.tvNickname = tvNickname;
    this.tvRemark = tvRemark;
    this.tvReport = tvReport;
    this.tvScore = tvScore;
    this.sendMegBtn = sendMegBtn;
    this.tvSignature = tvSignature;
    this.llBlacklist = llBlacklist;
    this.tvStatus = tvStatus;
    this.recyclerView = recyclerView;
    this.tvTimelineCount = tvTimelineCount;
    this.tvTimelineExtra = tvTimelineExtra;
    this.tvTimelineTime = tvTimelineTime;
    this.ivAvatar = ivAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.profileDetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = ViewIds.tvAlbum;
      TextView tvAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbum == null) {
        break missingId;
      }

      id = ViewIds.tvBirthday;
      TextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = ViewIds.rvTags;
      RecyclerView rvTags = ViewBindings.findChildViewById(rootView, id);
      if (rvTags == null) {
        break missingId;
      }

      id = ViewIds.tvTags;
      TextView tvTags = ViewBindings.findChildViewById(rootView, id);
      if (tvTags == null) {
        break missingId;
      }

      id = ViewIds.rvTimeline;
      RecyclerView rvTimeline = ViewBindings.findChildViewById(rootView, id);
      if (rvTimeline == null) {
        break missingId;
      }

      id = ViewIds.tvGender;
      TextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = ViewIds.tvId;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = ViewIds.tvIdArea;
      TextView tvIdArea = ViewBindings.findChildViewById(rootView, id);
      if (tvIdArea == null) {
        break missingId;
      }

      id = ViewIds.llActions;
      LinearLayout llActions = ViewBindings.findChildViewById(rootView, id);
      if (llActions == null) {
        break missingId;
      }

      id = ViewIds.tvLevel;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = ViewIds.rvTimelineExtra;
      RecyclerView rvTimelineExtra = ViewBindings.findChildViewById(rootView, id);
      if (rvTimelineExtra == null) {
        break missingId;
      }

      id = ViewIds.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = ViewIds.tvRemark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = ViewIds.tvReport;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = ViewIds.tvScore;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = ViewIds.sendMegBtn;
      AppCompatButton sendMegBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendMegBtn == null) {
        break missingId;
      }

      id = ViewIds.tvSignature;
      TextView tvSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvSignature == null) {
        break missingId;
      }

      id = ViewIds.llBlacklist;
      LinearLayout llBlacklist = ViewBindings.findChildViewById(rootView, id);
      if (llBlacklist == null) {
        break missingId;
      }

      id = ViewIds.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.tvTimelineCount;
      TextView tvTimelineCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTimelineCount == null) {
        break missingId;
      }

      id = ViewIds.tvTimelineExtra;
      TextView tvTimelineExtra = ViewBindings.findChildViewById(rootView, id);
      if (tvTimelineExtra == null) {
        break missingId;
      }

      id = ViewIds.tvTimelineTime;
      TextView tvTimelineTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTimelineTime == null) {
        break missingId;
      }

      id = ViewIds.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      return new ProfileDetailBinding((LinearLayout) rootView, tvAlbum, tvBirthday, rvTags,
          tvTags, rvTimeline, tvGender, tvId, tvIdArea, llActions, tvLevel, rvTimelineExtra,
          tvNickname, tvRemark, tvReport, tvScore, sendMegBtn, tvSignature, llBlacklist, tvStatus,
          recyclerView, tvTimelineCount, tvTimelineExtra, tvTimelineTime, ivAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
  }
}
