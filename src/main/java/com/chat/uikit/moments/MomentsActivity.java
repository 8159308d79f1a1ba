/*
 * Shows the moments feed as a paged list under a header with the user's avatar, name, cover image
 * and an unread-notification label. Pages of 20 are fetched through MomentsModel: onResume reloads
 * page 1 and replaces the list, and scrolling to the bottom appends the next page. The loading,
 * page and hasMore fields are shared by these paths and keep two fetches from overlapping. Like,
 * unlike and delete change the local list only after the server call succeeds. The cover is
 * changed in steps across activity results: pick an image (9001), crop it (9003), upload the file,
 * then save the returned URL as the cover.
 */
package com.chat.uikit.moments;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.H185bfd96;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.base.act.WKCropImageActivity;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.WKApiConfig;
import com.chat.base.config.WKConfig;
import com.chat.base.glide.MyGlideUrlWithId;
import com.chat.base.utils.ToastUtil;
import com.chat.uikit.moments.entity.Moment;
import com.chat.uikit.moments.service.MomentsModel;

import app.cache.remote.ApiCallback;
import app.moment.MomentAdapter;
import app.ui.binding.ImageTextBinding2;
import app.ui.binding.TitledRecyclerBinding;
import app.util.MediaFileUtils;
import app.util.MomentVideoOpener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import resources.StringRes;
import resources.DrawableRes;
import resources.IconRes;

public class MomentsActivity extends WKBaseActivity<TitledRecyclerBinding> {
    private MomentAdapter adapter;
    private ImageTextBinding2 headerBinding;
    /**
     * Number of the last page that loaded successfully; it is only updated inside the success
     * callback.
     */
    private int page = 1;
    /**
     * True while a getMoments request is pending; any other loadMoments call made meanwhile,
     * including a reset, is dropped.
     */
    private boolean loading = false;
    /**
     * Set to false once a page returns fewer than 20 items, which stops further scroll-triggered
     * loads.
     */
    private boolean hasMore = true;

    @Override
    protected TitledRecyclerBinding getViewBinding() {
        return TitledRecyclerBinding.inflate(getLayoutInflater());
    }

    @Override
    protected int getRightIvResourceId(ImageView ivRight) {
        return IconRes.ic_moment_publish;
    }

    @Override
    protected void setTitle(TextView tvTitle) {
        tvTitle.setText(StringRes.moments_title);
    }

    @Override
    protected void initView() {
        adapter = new MomentAdapter();
        initAdapter(wkVBinding.list, adapter);

        // List header with the user's avatar, name and cover
        headerBinding = ImageTextBinding2.inflate(LayoutInflater.from(this));
        // The header occupies the first adapter positions, so data indexes must be offset by
        // getHeaderLayoutCount when notifying changes.
        adapter.addHeaderView(headerBinding.getRoot());
        initHeader();

        wkVBinding.list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires only while scrolling down (dy > 0) and only once the list cannot scroll
                // further down, then appends page + 1 without resetting.
                if (dy > 0 && !loading && hasMore && !recyclerView.canScrollVertically(1)) {
                    loadMoments(page + 1, false);
                }
            }
        });

        adapter.setOnItemClickListener((quickAdapter, view, position) -> openMomentDetail(quickAdapter, view, position));

        adapter.setListener(new MomentAdapter.MomentActionListener() {
            @Override
            public void onUserClick(Moment moment) {
                openProfile(moment.uid, moment.author_name);
            }

            @Override
            public void onLikeClick(Moment moment) {
                toggleLike(moment);
            }

            @Override
            public void onDeleteClick(Moment moment) {
                // The moment is deleted only from the positive button; cancel does nothing.
                new android.app.AlertDialog.Builder(MomentsActivity.this)
                        .setMessage(StringRes.delete_moment_confirm)
                        .setPositiveButton(StringRes.delete_moment, (d, w) -> deleteMoment(moment))
                        .setNegativeButton(StringRes.cancel, null)
                        .show();
            }

            @Override
            public void onCommentClick(Moment moment) {
                // Unlike a plain item tap, which sends only the moment id, this also sends an
                // extra boolean flag set to true.
                Intent intent = new Intent(MomentsActivity.this, MomentDetailActivity.class);
                intent.putExtra(H185bfd96._se_v1("").intern(), moment.moment_id);
                intent.putExtra(H185bfd96._se_v1("").intern(), true);
                startActivity(intent);
            }

            @Override
            public void onMediaClick(Moment moment) {
                MomentVideoOpener.playMomentVideo(MomentsActivity.this, moment);
            }

        });
    }

    @Override
    protected void rightLayoutClick() {
        // The base handler runs first, then the publish screen opens; onResume reloads page 1 when
        // the user comes back.
        super.rightLayoutClick();
        Intent intent = new Intent(this, MomentPublishActivity.class);
        startActivity(intent);
    }

    private void initHeader() {
        String uid = WKConfig.getInstance().getUid();
        ((RequestBuilder) ((RequestBuilder) Glide.with(this)
                .load(new MyGlideUrlWithId(WKApiConfig.getAvatarUrl(uid), ""))
                .transform(new RoundedCorners((int) android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics())))
                .placeholder(DrawableRes.default_avatar))
                .error(DrawableRes.default_avatar))
                .into(headerBinding.icon);
        headerBinding.titleText.setText(WKConfig.getInstance().getUserName());

        // Avatar, name and time text all open the current user's own profile; the subtitle opens
        // notifications and the count text opens search.
        headerBinding.icon.setOnClickListener(v -> openProfile(uid, WKConfig.getInstance().getUserName()));
        headerBinding.titleText.setOnClickListener(v -> openProfile(uid, WKConfig.getInstance().getUserName()));
        headerBinding.timeText.setOnClickListener(v -> openProfile(uid, WKConfig.getInstance().getUserName()));
        headerBinding.subtitleText.setOnClickListener(v -> startActivity(new Intent(this, MomentNotificationsActivity.class)));
        headerBinding.countText.setOnClickListener(v -> startActivity(new Intent(this, MomentSearchActivity.class)));

        // The chooser result comes back to onActivityResult under request code 9001.
        View.OnClickListener coverListener = v -> {
            Intent getAlbum = new Intent(H185bfd96._se_v1("").intern());
            getAlbum.setType(H185bfd96._se_v1("").intern());
            startActivityForResult(Intent.createChooser(getAlbum, getString(StringRes.select_cover)), 9001);
        };
        headerBinding.badge.setOnClickListener(coverListener);

        loadHeaderInfo(uid);
    }

    private void loadHeaderInfo(String uid) {
        // An empty or missing cover URL, or a failed call, leaves whatever image the badge already
        // shows.
        MomentsModel.getInstance().getCover(uid, new ApiCallback<java.util.Map<String, String>>() {
            @Override
            public void onSuccess(java.util.Map<String, String> data) {
                String coverUrl = data == null ? "" : data.get(H185bfd96._se_v1("").intern());
                if (!TextUtils.isEmpty(coverUrl)) {
                    ((RequestBuilder) Glide.with(MomentsActivity.this)
                                    .load(MediaFileUtils.resolveModel(coverUrl))
                            .centerCrop())
                            .into(headerBinding.badge);
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });

        MomentsModel.getInstance().getUnreadCount(new ApiCallback<java.util.Map<String, Integer>>() {
            @Override
            public void onSuccess(java.util.Map<String, Integer> data) {
                // A null map, a missing count or a count of 0 shows the plain label; a count of 3
                // shows the formatted label with 3 filled in.
                Integer count = data == null ? null : data.get(H185bfd96._se_v1("").intern());
                headerBinding.subtitleText.setText(count != null && count > 0
                        ? getString(StringRes.moment_notifications_count, count)
                        : getString(StringRes.moment_notifications));
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    private void openMomentDetail(BaseQuickAdapter quickAdapter, View view, int position) {
        // Returns early when the position has no item, so a stale or out-of-range position opens
        // nothing.
        Moment moment = (Moment) quickAdapter.getItemOrNull(position);
        if (moment == null) {
            return;
        }
        Intent intent = new Intent(this, MomentDetailActivity.class);
        intent.putExtra(H185bfd96._se_v1("").intern(), moment.moment_id);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the list and header are reloaded each time; the
        // reload is skipped if a page fetch is still pending.
        loadMoments(1, true);
        loadHeaderInfo(WKConfig.getInstance().getUid());
    }

    /**
     * The page parameter shadows the field; the field takes this value only after the request
     * succeeds.
     */
    private void loadMoments(int page, boolean reset) {
        if (loading) return;
        loading = true;
        // The page size of 20 here must match the 20 used for hasMore below.
        MomentsModel.getInstance().getMoments(page, 20, new ApiCallback<List<Moment>>() {
            @Override
            public void onSuccess(List<Moment> data) {
                loading = false;
                if (data == null) {
                    // A null response is treated as an empty page, so hasMore becomes false and a
                    // reset shows the empty state.
                    data = new ArrayList<>();
                }
                if (reset) {
                    adapter.setList(data);
                } else {
                    adapter.addData(data);
                }
                MomentsActivity.this.page = page;
                // Exactly 20 items keeps hasMore true, so a last page holding exactly 20 leads to
                // one more request, which comes back short and ends paging.
                hasMore = data.size() >= 20;

                // The empty message is only shown or hidden on a reset; an empty appended page
                // leaves the title as it was.
                if (reset) {
                    if (data.isEmpty()) {
                        wkVBinding.title.setVisibility(View.VISIBLE);
                        wkVBinding.title.setText(StringRes.moments_empty);
                    } else {
                        wkVBinding.title.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                loading = false;
                showToast(msg);
            }
        });
    }

    private void toggleLike(Moment moment) {
        // Only a liked value of 1 counts as liked; any other value sends a like request.
        if (moment.liked == 1) {
            MomentsModel.getInstance().unlike(moment.moment_id, new ApiCallback<com.chat.base.net.entity.CommonResponse>() {
                @Override
                public void onSuccess(com.chat.base.net.entity.CommonResponse result) {
                    moment.liked = 0;
                    // The count is kept at 0 or above, so unliking at a count of 0 leaves it at 0.
                    moment.like_count = Math.max(0, moment.like_count - 1);
                    // The row is found again by id because the list may have been reset or changed
                    // while the request was pending; if the moment is gone, nothing is redrawn.
                    int pos = findMomentIndex(moment.moment_id);
                    if (pos >= 0) {
                        adapter.notifyItemChanged(pos + adapter.getHeaderLayoutCount());
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    showToast(msg);
                }
            });
        } else {
            MomentsModel.getInstance().like(moment.moment_id, new ApiCallback<com.chat.base.net.entity.CommonResponse>() {
                @Override
                public void onSuccess(com.chat.base.net.entity.CommonResponse result) {
                    moment.liked = 1;
                    moment.like_count += 1;
                    int pos = findMomentIndex(moment.moment_id);
                    if (pos >= 0) {
                        adapter.notifyItemChanged(pos + adapter.getHeaderLayoutCount());
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    showToast(msg);
                }
            });
        }
    }

    /**
     * Linear scan that returns the data index of the first match, or -1 when the data is null or
     * has no matching id.
     */
    private int findMomentIndex(String momentId) {
        if (adapter.getData() == null) return -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (TextUtils.equals(adapter.getData().get(i).moment_id, momentId)) {
                return i;
            }
        }
        return -1;
    }

    private void deleteMoment(Moment moment) {
        MomentsModel.getInstance().deleteMoment(moment.moment_id, new ApiCallback<com.chat.base.net.entity.CommonResponse>() {
            @Override
            public void onSuccess(com.chat.base.net.entity.CommonResponse result) {
                // A moment already removed by a reload is skipped, but the deleted toast is still
                // shown.
                int pos = findMomentIndex(moment.moment_id);
                if (pos >= 0) {
                    adapter.removeAt(pos);
                }
                ToastUtil.getInstance().showWarning(getString(StringRes.moment_deleted));
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }
        });
    }

    private void openProfile(String uid, String name) {
        Intent intent = new Intent(this, MomentProfileActivity.class);
        intent.putExtra(H185bfd96._se_v1("").intern(), uid);
        // A null name is sent as an empty string.
        intent.putExtra(H185bfd96._se_v1("").intern(), name == null ? "" : name);
        startActivity(intent);
    }

    // 9001: cover picked from the gallery, 9003: cover cropped
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The same key carries the source path to the crop screen and reads the cropped path back
        // from it.
        final String KEY = H185bfd96._se_v1("").intern();
        if (requestCode == 9001 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // The picked content URI is copied to a cache file because the crop screen is handed a
            // file path; a null file ends the flow with a toast.
            File file = MediaFileUtils.copyUriToCache(this, uri, H185bfd96._se_v1("").intern());
            if (file == null) {
                showToast(getString(StringRes.cover_select_failed));
                return;
            }
            Intent intent = new Intent(this, WKCropImageActivity.class);
            intent.putExtra(KEY, file.getAbsolutePath());
            startActivityForResult(intent, 9003);
        } else if (requestCode == 9003 && resultCode == RESULT_OK && data != null) {
            // A missing or empty path from the crop result is reported as a failed selection and
            // nothing is uploaded.
            String path = data.getStringExtra(KEY);
            if (TextUtils.isEmpty(path)) {
                showToast(getString(StringRes.cover_select_failed));
                return;
            }
            uploadCover(new File(path));
        }
    }

    /**
     * Two chained requests: the file upload returns a URL, and that URL is then saved as the
     * cover; the badge changes only after both succeed.
     */
    private void uploadCover(File file) {
        MomentsModel.getInstance().uploadImage(file.getAbsolutePath(), file.getName(), new MomentsModel.IUploadMomentImage() {
            @Override
            public void onError() {
                showToast(getString(StringRes.cover_upload_failed));
            }

            @Override
            public void onResult(String url) {
                // If saving the cover fails, the uploaded image stays unused and the badge keeps
                // its old image.
                MomentsModel.getInstance().setCover(url, new ApiCallback<java.util.Map<String, String>>() {
                    @Override
                    public void onSuccess(java.util.Map<String, String> data) {
                        ((RequestBuilder) Glide.with(MomentsActivity.this)
                                        .load(MediaFileUtils.resolveModel(url))
                                .centerCrop())
                                .into(headerBinding.badge);
                        ToastUtil.getInstance().showWarning(getString(StringRes.cover_updated));
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        showToast(msg);
                    }
                });
            }
        });
    }
}
