/*
 * Shows one moment, fetched by the id the launching intent carries, and lets the user act on it.
 * It renders the author, text, media (a video cover or an image grid), likes and comments, and
 * supports commenting, replying, liking, editing, deleting and playing the video. Results from
 * MomentsModel callbacks fill the shared fields moment, replyComment and commentAdapter, and each
 * successful write reloads either the whole moment or only the likes. Static nested classes hold
 * the activity reference for comment actions, the moment menu and the two delete callbacks.
 */
package com.chat.uikit.moments;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import apkmanager.stringen.v1.StringDecoder;

import app.cache.remote.ApiCallback;
import app.moment.MomentCommentAdapter;
import app.moment.MomentImageAdapter;
import app.ui.binding.ChatInputBinding2;
import app.util.MediaFileUtils;
import app.util.MomentVideoOpener;
import app.util.TimeFormatUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.WKApiConfig;
import com.chat.base.config.WKConfig;
import com.chat.base.glide.MyGlideUrlWithId;
import com.chat.base.net.entity.CommonResponse;
import com.chat.base.utils.ToastUtil;
import com.chat.uikit.moments.entity.Moment;
import com.chat.uikit.moments.entity.MomentComment;
import com.chat.uikit.moments.entity.MomentLikeUser;
import com.chat.uikit.moments.entity.MomentMedia;
import com.chat.uikit.moments.service.MomentsModel;
import com.chat.uikit.wallet.WindowInsetsHelper;
import com.luck.picture.lib.R;

import java.util.ArrayList;
import java.util.List;

import resources.ColorRes;
import resources.DrawableRes;
import resources.StringRes;

public class MomentDetailActivity extends WKBaseActivity<ChatInputBinding2> {

    /**
     * Read from the intent in initView and used for every MomentsModel request, so it stays fixed
     * for the activity's lifetime.
     */
    private String momentId;
    /**
     * Null until the first getMoment succeeds; click handlers check it so taps before loading do
     * nothing.
     */
    private Moment moment;
    /**
     * Comment being replied to, or null for a top-level comment; set by a comment tap and cleared
     * after a successful send.
     */
    private MomentComment replyComment;
    private MomentCommentAdapter commentAdapter;

    @Override
    protected ChatInputBinding2 getViewBinding() {
        return ChatInputBinding2.inflate(getLayoutInflater());
    }

    @Override
    protected void initListener() {
        // The avatar opens the author's profile, the second text opens the moment menu, the media
        // container plays the video and the fourth text sends the typed comment.
        wkVBinding.searchIcon.setOnClickListener(this::onAvatarClick);
        wkVBinding.secondText.setOnClickListener(this::onMoreClick);
        wkVBinding.popupContainer.setOnClickListener(this::onForwardClick);
        wkVBinding.fourthText.setOnClickListener(this::onCommentClick);
    }

    @Override
    protected void initView() {
        momentId = getIntent().getStringExtra(StringDecoder._se_v1(""));
        wkVBinding.suggestList.setLayoutManager(new GridLayoutManager(this, 3));
        wkVBinding.resultList.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new MomentCommentAdapter();
        wkVBinding.resultList.setAdapter(commentAdapter);
        // When the launching intent sets this boolean extra, the keyboard opens at once; posting
        // to the input view defers the focus request until the view is attached.
        if (getIntent().getBooleanExtra(StringDecoder._se_v1(""), false)) {
            wkVBinding.inputEdit.post(this::showKeyboard);
        }

        WindowInsetsHelper.applyBottomInsets(this,wkVBinding.inputLayout);

        commentAdapter.setListener(new CommentActionListener(this));
        // All rendering waits for this async load; until it returns the views keep their layout
        // defaults.
        loadMoment();
    }

    @Override
    protected void setTitle(TextView tvTitle) {
        tvTitle.setText(StringRes.momentTitle);
    }

    /**
     * Fills every moment view from the moment field and is called again after each comment is
     * sent, so it rebuilds the image adapter and layout manager each time instead of reusing them.
     */
    private void renderMoment() {
        if (moment == null) {
            return;
        }
        Glide.with(this).load(new MyGlideUrlWithId(WKApiConfig.getAvatarUrl(moment.uid),"")).transform(new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()))).placeholder(DrawableRes.avatarPlaceholder).error(DrawableRes.avatarPlaceholder).into(wkVBinding.searchIcon);
        // Falls back to the uid when the author name is empty.
        wkVBinding.thirdText.setText(TextUtils.isEmpty(moment.author_name) ? moment.uid : moment.author_name);
        wkVBinding.fifthText.setText(TimeFormatUtils.toRelativeTime(moment.created_at));
        if (TextUtils.isEmpty(moment.content)) {
            wkVBinding.emptyText.setVisibility(View.GONE);
        } else {
            wkVBinding.emptyText.setVisibility(View.VISIBLE);
            wkVBinding.emptyText.setText(moment.content);
        }

        String media_kind = moment.media_kind;
        // A video is assumed when the moment-level media kind matches a decoded value or the first
        // media item's kind does; only the first item is treated as the video.
        boolean hasVideo = StringDecoder._se_v1("").equals(media_kind)
                || (moment.media != null && !moment.media.isEmpty() && StringDecoder._se_v1("").equals(moment.media.get(0).kind));
        // Image paths are the media items of the image kind; if there are none, the older images
        // list is used instead.
        List<String> imagePaths = new ArrayList<>();
        if (moment.media != null) {
            for (MomentMedia item : moment.media) {
                if (StringDecoder._se_v1("").equals(item.kind)) {
                    imagePaths.add(item.path);
                }
            }
        }
        if (imagePaths.isEmpty() && moment.images != null) {
            imagePaths.addAll(moment.images);
        }

        if (hasVideo) {
            wkVBinding.popupContainer.setVisibility(View.VISIBLE);
            wkVBinding.suggestList.setVisibility(View.GONE);
            MomentMedia video = moment.media == null || moment.media.isEmpty() ? null : moment.media.get(0);
            // Cover choice: the thumbnail if present, else the video path itself, else an empty
            // string when there is no media item at all.
            String cover = video == null || TextUtils.isEmpty(video.thumb_path) ? video == null ? "" : video.path : video.thumb_path;
            Glide.with(this).load(MediaFileUtils.resolveModel(cover)).centerCrop().placeholder(R.drawable.ps_image_placeholder).into(wkVBinding.clearIcon);
            int duration = video == null ? 0 : video.duration;
            // The duration is split into minutes and a formatted seconds part; for example 125
            // gives 125 / 60 = 2 and 125 % 60 = 5, joined by a decoded separator, and zero or less
            // shows nothing.
            wkVBinding.sixthText.setText(duration <= 0 ? "" : (duration / 60) + StringDecoder._se_v1("") + String.format(StringDecoder._se_v1(""), duration % 60));
        } else if (imagePaths.isEmpty()) {
            wkVBinding.popupContainer.setVisibility(View.GONE);
            wkVBinding.suggestList.setVisibility(View.GONE);
        } else {
            wkVBinding.popupContainer.setVisibility(View.GONE);
            wkVBinding.suggestList.setVisibility(View.VISIBLE);
            // A single image spans 2 of 3 columns so it appears larger, and the adapter is also
            // told to use its large mode.
            if (imagePaths.size() == 1) {
                GridLayoutManager gridLayoutManager3 = new GridLayoutManager(this, 3);
                gridLayoutManager3.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return 2;
                    }
                });
                wkVBinding.suggestList.setLayoutManager(gridLayoutManager3);
            } else {
                // Two or four images use 2 columns (four become a 2 by 2 block); every other count
                // uses 3.
                wkVBinding.suggestList.setLayoutManager(new GridLayoutManager(this, imagePaths.size() == 2 || imagePaths.size() == 4 ? 2 : 3));
            }
            MomentImageAdapter imageAdapter = new MomentImageAdapter();
            imageAdapter.setLarge(imagePaths.size() == 1);
            imageAdapter.setList(imagePaths);
            // The lambda captures this render's imagePaths, so the viewer gets the list that was
            // shown.
            imageAdapter.setOnItemClickListener((adapter, view, position) -> openImageViewer(imagePaths, adapter, view, position));
            wkVBinding.suggestList.setAdapter(imageAdapter);
        }
        // Likes are fetched separately, so updateLikesVisibility below reflects only the comments
        // until the likes callback runs it again.
        loadLikes();
        commentAdapter.setList(moment.comments == null ? new ArrayList<>() : moment.comments);
        updateLikesVisibility();
    }

    private void openImageViewer(List<String> data, BaseQuickAdapter adapter, View view, int position) {
        MomentImageViewerActivity.start(this, data, position);

    }

    private void onAvatarClick(View view) {
        if (moment == null) {
            return;
        }
        Intent intent = new Intent(this, MomentProfileActivity.class);
        intent.putExtra(StringDecoder._se_v1(""), moment.uid);
        intent.putExtra(StringDecoder._se_v1(""), moment.author_name == null ? "" : moment.author_name);
        startActivity(intent);
    }

    private void onMoreClick(View view) {
        if (moment == null) {
            return;
        }
        boolean own = TextUtils.equals(moment.uid, WKConfig.getInstance().getUid());
        // The same ownership flag is passed for both boolean options the menu takes after the
        // liked state.
        MomentPopupHelper.showMomentMenu(this, view, moment.liked == 1, own, own, new MomentMenuHandler(this));
    }

    private void onForwardClick(View view) {
        if (moment != null) {
            MomentVideoOpener.playMomentVideo(this, moment);
        }
    }

    private void onCommentClick(View view) {
        sendComment();
    }

    /**
     * Focus is requested first because the soft keyboard is shown for the focused input.
     */
    private void showKeyboard() {
        wkVBinding.inputEdit.requestFocus();
        // The service name is decoded at runtime and the result cast to InputMethodManager; the
        // null check skips the call if no service comes back.
        InputMethodManager imm = (InputMethodManager) getSystemService(StringDecoder._se_v1(""));
        if (imm != null) {
            imm.showSoftInput(wkVBinding.inputEdit, 0);
        }
    }

    private void loadMoment() {
        MomentsModel.getInstance().getMoment(momentId, new ApiCallback() {
            public void onMomentLoaded(Moment data) {
                moment = data;
                renderMoment();
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
                finish();
            }

            @Override
            public void onSuccess(Object data) {
                // The result is cast to Moment; any other type would throw ClassCastException
                // here.
                onMomentLoaded((Moment) data);
            }
        });
    }

    private void loadLikes() {
        MomentsModel.getInstance().getLikes(momentId, new ApiCallback() {
            // Builds one styled line: a decoded prefix, then each liker's name (or uid when the
            // name is empty) in the name colour, with a decoded separator between names but not
            // before the first.
            public void onLikesLoaded(List data) {
                if (data == null || data.isEmpty()) {
                    // No likes hides the line, and the shared container update then depends only
                    // on comments.
                    wkVBinding.firstText.setVisibility(View.GONE);
                    updateLikesVisibility();
                    return;
                }
                int color = ContextCompat.getColor(MomentDetailActivity.this, ColorRes.nameColor);
                SpannableStringBuilder builder = new SpannableStringBuilder(StringDecoder._se_v1(""));
                for (int i = 0; i < data.size(); i++) {
                    MomentLikeUser user = (MomentLikeUser) data.get(i);
                    if (i > 0) {
                        builder.append(StringDecoder._se_v1(""));
                    }
                    // Each span covers just the text appended in this pass, so prefix and
                    // separators keep the default colour.
                    int start = builder.length();
                    builder.append(TextUtils.isEmpty(user.name) ? user.uid : user.name);
                    builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                wkVBinding.firstText.setText(builder);
                wkVBinding.firstText.setVisibility(View.VISIBLE);
                updateLikesVisibility();
            }

            @Override
            public void onFail(int code, String msg) {
                // A failed likes request hides the line quietly instead of showing an error.
                wkVBinding.firstText.setVisibility(View.GONE);
                updateLikesVisibility();
            }

            @Override
            public void onSuccess(Object data) {
                onLikesLoaded((List) data);
            }
        });
    }

    /**
     * The shared container shows if likes or comments are visible; the divider between them shows
     * only when both are. It must run after any change to either.
     */
    private void updateLikesVisibility() {
        boolean likesVisible = wkVBinding.firstText.getVisibility() == View.VISIBLE;
        boolean commentsVisible = commentAdapter.getItemCount() > 0;
        wkVBinding.filterLayout.setVisibility(likesVisible || commentsVisible ? View.VISIBLE : View.GONE);
        wkVBinding.divider.setVisibility(likesVisible && commentsVisible ? View.VISIBLE : View.GONE);
    }

    private void sendComment() {
        // Input is trimmed, so a message of only spaces counts as empty and is rejected with a
        // toast.
        String content = wkVBinding.inputEdit.getText() == null ? "" : wkVBinding.inputEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast(getString(StringRes.commentRequired));
            return;
        }
        // With no reply target, both reply fields are sent as empty strings.
        String replyToUid = replyComment == null ? "" : replyComment.uid;
        String replyToId = replyComment == null ? "" : replyComment.comment_id;
        MomentsModel.getInstance().addComment(momentId, content, replyToId, replyToUid, new ApiCallback() {
            public void onCommentSent(MomentComment data) {
                // On success the input, hint and reply target are reset, then the whole moment is
                // reloaded so the new comment comes from the server.
                wkVBinding.inputEdit.setText("");
                wkVBinding.inputEdit.setHint(StringRes.commentHint);
                replyComment = null;
                loadMoment();
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(Object data) {
                onCommentSent((MomentComment) data);
            }
        });
    }

    /**
     * The local liked flag and count change only after the server confirms, and the like names are
     * then refetched.
     */
    private void toggleLike() {
        if (moment == null) {
            return;
        }
        if (moment.liked == 1) {
            MomentsModel.getInstance().unlike(momentId, new ApiCallback() {
                public void onUnliked(CommonResponse data) {
                    moment.liked = 0;
                    // Clamped so a count that is already 0 stays at 0 instead of going negative.
                    moment.like_count = Math.max(0, moment.like_count - 1);
                    loadLikes();
                }

                @Override
                public void onFail(int code, String msg) {
                    showToast(msg);
                }

                @Override
                public void onSuccess(Object data) {
                    onUnliked((CommonResponse) data);
                }
            });
        } else {
            MomentsModel.getInstance().like(momentId, new ApiCallback() {
                public void onLiked(CommonResponse data) {
                    moment.liked = 1;
                    moment.like_count++;
                    loadLikes();
                }

                @Override
                public void onFail(int code, String msg) {
                    showToast(msg);
                }

                @Override
                public void onSuccess(Object data) {
                    onLiked((CommonResponse) data);
                }
            });
        }
    }

    /**
     * Static so it holds the activity only through this explicit field; it reads and writes the
     * activity's private state directly.
     */
    private static final class CommentActionListener implements MomentCommentAdapter.Listener {
        private final MomentDetailActivity activity;

        CommentActionListener(MomentDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(MomentComment item) {
            activity.replyComment = item;
            // Tapping a comment makes it the reply target and names its author (or uid) in the
            // input hint.
            activity.wkVBinding.inputEdit.setHint(activity.getString(StringRes.replyHint, TextUtils.isEmpty(item.author_name) ? item.uid : item.author_name));
            activity.wkVBinding.inputEdit.requestFocus();
        }

        @Override
        public void onDeleteClick(MomentComment item, int position) {
            // Deletion happens only after the dialog is confirmed; the adapter position is
            // captured now and used when the server replies.
            new AlertDialog.Builder(activity).setMessage(StringRes.deleteCommentMessage)
                    .setPositiveButton(StringRes.confirm, (dialog, which) -> MomentsModel.getInstance().deleteComment(activity.momentId, item.comment_id, new CommentDeleteCallback(this, position)))
                    .setNegativeButton(StringRes.cancel, null).show();
        }
    }

    private static final class CommentDeleteCallback implements ApiCallback {
        private final CommentActionListener listener;
        private final int position;

        CommentDeleteCallback(CommentActionListener listener, int position) {
            this.listener = listener;
            this.position = position;
        }

        public void onDeleteCommentSuccess(CommonResponse data) {
            // Removes the row locally instead of reloading the moment.
            listener.activity.commentAdapter.removeAt(position);
            ToastUtil.getInstance().showWarning(listener.activity.getString(StringRes.deleteSuccess));
        }

        @Override
        public void onFail(int code, String msg) {
            listener.activity.showToast(msg);
        }

        @Override
        public void onSuccess(Object data) {
            onDeleteCommentSuccess((CommonResponse) data);
        }
    }

    /**
     * Menu actions for the moment; both the delete callback and the publish screen reach the
     * activity through this handler.
     */
    private static final class MomentMenuHandler implements MomentPopupHelper.MomentMenuListener {
        private final MomentDetailActivity activity;

        MomentMenuHandler(MomentDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFirstOption() {
            // Moment deletion is confirmed in a dialog first; on success the callback closes this
            // screen.
            new AlertDialog.Builder(activity).setMessage(StringRes.deleteMomentMessage)
                    .setPositiveButton(StringRes.confirm, (dialog, which) -> MomentsModel.getInstance().deleteMoment(activity.momentId, new MomentDeleteCallback(this)))
                    .setNegativeButton(StringRes.cancel, null).show();
        }

        @Override
        public void onSecondOption() {
            Intent intent = new Intent(activity, MomentPublishActivity.class);
            // Opens the publish screen with this moment's id under a decoded extra key.
            intent.putExtra(StringDecoder._se_v1(""), activity.moment.moment_id);
            activity.startActivity(intent);
        }

        @Override
        public void onCommentClick() {
            activity.wkVBinding.inputEdit.requestFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(StringDecoder._se_v1(""));
            if (imm != null) {
                imm.showSoftInput(activity.wkVBinding.inputEdit, 0);
            }
        }

        @Override
        public void onLikeClick() {
            activity.toggleLike();
        }
    }

    private static final class MomentDeleteCallback implements ApiCallback {
        private final MomentMenuHandler menuListener;

        MomentDeleteCallback(MomentMenuHandler menuListener) {
            this.menuListener = menuListener;
        }

        /**
         * After deletion the screen is closed, since the moment it shows no longer exists.
         */
        public void onDeleteMomentSuccess(CommonResponse data) {
            ToastUtil.getInstance().showWarning(menuListener.activity.getString(StringRes.deleteSuccess));
            menuListener.activity.finish();
        }

        @Override
        public void onFail(int code, String msg) {
            menuListener.activity.showToast(msg);
        }

        @Override
        public void onSuccess(Object data) {
            onDeleteMomentSuccess((CommonResponse) data);
        }
    }
}
