/*
 * Shows one user's moments as a paged list under a header with their avatar, name and cover image.
 * The user id and nickname come from the launching intent and feed the header, the title and every
 * request. initView builds the header, fetches the cover, attaches the item and action listeners
 * and loads page 1. Scrolling to the bottom loads later pages through loadMoments, coordinated by
 * the shared page, loading and hasMore fields. On the user's own profile, tapping the cover starts
 * a pick, crop, upload and cover-save chain, and delete and like actions patch the adapter in
 * place once the server confirms.
 */
package com.chat.uikit.moments;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringDecoder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.base.act.WKCropImageActivity;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.WKApiConfig;
import com.chat.base.config.WKConfig;
import com.chat.base.glide.MyGlideUrlWithId;
import com.chat.base.net.entity.CommonResponse;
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
import java.util.Map;

import resources.DrawableRes;
import resources.StringRes;

public class MomentProfileActivity extends WKBaseActivity<TitledRecyclerBinding> {
    /**
     * Profile owner from the launching intent; it drives the avatar, cover and moment requests and
     * is the display name whenever nickname is empty.
     */
    private String userId;
    private String nickname;

    private MomentAdapter adapter;
    private ImageTextBinding2 headerBinding;
    /**
     * Last page that loaded successfully; a next-page request uses page + 1 and only moves this
     * forward when that request succeeds.
     */
    private int page = 1;
    /**
     * True while a moments request is pending, so scroll events cannot start overlapping loads.
     */
    private boolean loading = false;
    /**
     * Turns false once a page returns fewer than 20 moments, which stops further scroll-triggered
     * loads.
     */
    private boolean hasMore = true;

    @Override
    protected TitledRecyclerBinding getViewBinding() {
        return TitledRecyclerBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initPresenter() {
        userId = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        // getStringExtra gives null when the extra is absent; the TextUtils.isEmpty checks on
        // nickname then fall back to userId.
        nickname = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
    }

    @Override
    protected void initView() {
        adapter = new MomentAdapter();
        initAdapter(wkVBinding.list, adapter);

        // Because the header is added to the adapter, adapter positions are shifted by the header
        // count relative to data indexes, which toggleLike accounts for.
        headerBinding = ImageTextBinding2.inflate(LayoutInflater.from(this));
        adapter.addHeaderView(headerBinding.getRoot());
        // The corner radius is 6dp converted to pixels for the current screen density, and the
        // default avatar shows both while loading and on error.
        Glide.with(this)
                .load(new MyGlideUrlWithId(WKApiConfig.getAvatarUrl(userId), ""))
                .transform(new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                        getResources().getDisplayMetrics())))
                .placeholder(DrawableRes.default_avatar)
                .error(DrawableRes.default_avatar)
                .into(headerBinding.icon);
        headerBinding.titleText.setText(TextUtils.isEmpty(nickname) ? userId : nickname);
        headerBinding.timeText.setVisibility(View.GONE);
        headerBinding.subtitleText.setVisibility(View.GONE);
        headerBinding.countText.setVisibility(View.GONE);

        // Computed once here and captured by the badge click handler, so on another user's profile
        // tapping the cover does nothing.
        boolean isOwnProfile = TextUtils.equals(userId, WKConfig.getInstance().getUid());
        headerBinding.badge.setOnClickListener(v -> pickAvatarImage(isOwnProfile, v));

        // The cover loads asynchronously into the badge; a null map, an empty value or a failed
        // request leaves the badge as it is.
        MomentsModel.getInstance().getCover(userId, new ApiCallback<Map>() {
            @Override
            public void onSuccess(Map data) {
                String cover = data == null ? "" : (String) data.get(StringDecoder._se_v1("").intern());
                if (!TextUtils.isEmpty(cover)) {
                    Glide.with(MomentProfileActivity.this)
                            .load(MediaFileUtils.resolveModel(cover))
                            .centerCrop()
                            .into(headerBinding.badge);
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });

        wkVBinding.list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load the next page once the list can no longer scroll down
                if (dy <= 0 || loading || !hasMore || recyclerView.canScrollVertically(1)) {
                    return;
                }
                // Appends page + 1; if that request fails, page stays the same and the next
                // downward scroll at the bottom asks for the same page again.
                loadMoments(page + 1, false);
            }
        });

        adapter.setOnItemClickListener(this::onMomentClick);
        adapter.setListener(new MomentAdapter.MomentActionListener() {
            @Override
            public void onMediaClick(Moment moment) {
                MomentVideoOpener.playMomentVideo(MomentProfileActivity.this, moment);
            }

            @Override
            public void onUserClick(Moment moment) {
            }

            @Override
            public void onDeleteClick(Moment moment) {
                // The delete request is sent only after the user confirms; the negative button
                // just dismisses the dialog.
                new AlertDialog.Builder(MomentProfileActivity.this)
                        .setMessage(StringRes.delete_moment_confirm)
                        .setPositiveButton(StringRes.delete, (dialog, which) -> deleteMoment(moment))
                        .setNegativeButton(StringRes.cancel, null)
                        .show();
            }

            @Override
            public void onCommentClick(Moment moment) {
                Intent intent = new Intent(MomentProfileActivity.this, MomentDetailActivity.class);
                intent.putExtra(StringDecoder._se_v1("").intern(), moment.moment_id);
                // The comment action adds this extra boolean flag, which the plain row tap in
                // onMomentClick does not send.
                intent.putExtra(StringDecoder._se_v1("").intern(), true);
                startActivity(intent);
            }

            @Override
            public void onLikeClick(Moment moment) {
                toggleLike(moment);
            }
        });
        // The first load replaces the list, so it also sets up the empty-state text.
        loadMoments(1, true);
    }

    private void pickAvatarImage(boolean isOwnProfile, View view) {
        if (!isOwnProfile) {
            return;
        }
        // Opens a system chooser for an image under request code 9002; onActivityResult then turns
        // the picked image into a crop step.
        Intent intent = new Intent(StringDecoder._se_v1("").intern());
        intent.setType(StringDecoder._se_v1("").intern());
        startActivityForResult(Intent.createChooser(intent, getString(StringRes.choose_image)), 9002);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The same key sends the source path to the crop screen and reads the cropped path back
        // from its result.
        String KEY_IMAGE = StringDecoder._se_v1("").intern();
        // Two stages: 9002 carries the picked image, which is copied to a cache file so the crop
        // screen receives a plain file path and is started under 9004; 9004 carries the cropped
        // file path, which is uploaded.
        if (requestCode == 9002 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            File original = MediaFileUtils.copyUriToCache(this, data.getData(), StringDecoder._se_v1("").intern());
            // If the copy fails, the flow stops without starting the crop screen or showing
            // anything.
            if (original != null) {
                Intent cropIntent = new Intent(this, WKCropImageActivity.class);
                cropIntent.putExtra(KEY_IMAGE, original.getAbsolutePath());
                startActivityForResult(cropIntent, 9004);
            }
        } else if (requestCode == 9004 && resultCode == RESULT_OK && data != null) {
            String path = data.getStringExtra(KEY_IMAGE);
            // An empty or missing cropped path means there is nothing to upload.
            if (!TextUtils.isEmpty(path)) {
                uploadCover(new File(path));
            }
        }
    }

    /**
     * Uploads the file first and then saves the returned url as the cover; the badge is refreshed
     * only after setCover succeeds, so a failed save keeps the old image on screen.
     */
    private void uploadCover(File file) {
        MomentsModel.getInstance().uploadImage(file.getAbsolutePath(), file.getName(), new MomentsModel.IUploadMomentImage() {
            @Override
            public void onResult(String url) {
                MomentsModel.getInstance().setCover(url, new ApiCallback<Map>() {
                    @Override
                    public void onSuccess(Map data) {
                        Glide.with(MomentProfileActivity.this)
                                .load(MediaFileUtils.resolveModel(url))
                                .centerCrop()
                                .into(headerBinding.badge);
                        ToastUtil.getInstance().showWarning(getString(StringRes.cover_updated));
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        showToast(msg);
                    }
                });
            }

            @Override
            public void onError() {
                showToast(getString(StringRes.upload_failed));
            }
        });
    }

    @Override
    protected void setTitle(TextView title) {
        // The nickname, or the user id when the nickname is empty, is formatted into the
        // user_moments_title string.
        title.setText(getString(StringRes.user_moments_title, TextUtils.isEmpty(nickname) ? userId : nickname));
    }

    private void onMomentClick(BaseQuickAdapter a, View v, int position) {
        Moment moment = (Moment) a.getItemOrNull(position);
        // A null item makes the tap a no-op instead of opening the detail screen.
        if (moment == null) {
            return;
        }
        Intent intent = new Intent(this, MomentDetailActivity.class);
        intent.putExtra(StringDecoder._se_v1("").intern(), moment.moment_id);
        startActivity(intent);
    }

    /**
     * On success the moment is looked up by id rather than by a saved position, because the list
     * can change while the request runs; if it is no longer listed, nothing is removed but the
     * toast still shows.
     */
    private void deleteMoment(Moment moment) {
        MomentsModel.getInstance().deleteMoment(moment.moment_id, new ApiCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse result) {
                int index = findMomentIndex(moment.moment_id);
                if (index >= 0) {
                    adapter.removeAt(index);
                }
                ToastUtil.getInstance().showWarning(getString(StringRes.moment_deleted));
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * Linear scan of the adapter data by moment id, returning a data index rather than an adapter
     * position, or -1 when the data is null or has no match. Example: with ids a, b, c, looking up
     * b returns 1.
     */
    private int findMomentIndex(String momentId) {
        if (adapter.getData() == null) {
            return -1;
        }
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (TextUtils.equals(adapter.getData().get(i).moment_id, momentId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Loads one page of 20 moments by this author, replacing the list when refresh is true and
     * appending otherwise. A call made while another load is pending is dropped, not queued.
     */
    private void loadMoments(int loadPage, boolean refresh) {
        if (loading) {
            return;
        }
        loading = true;
        MomentsModel.getInstance().getMomentsByAuthor(userId, loadPage, 20, new ApiCallback<List<Moment>>() {
            @Override
            public void onSuccess(List<Moment> result) {
                // The flag is cleared first so later scrolls can load again, and a null result is
                // handled as an empty page.
                loading = false;
                if (result == null) {
                    result = new ArrayList<>();
                }
                if (refresh) {
                    adapter.setList(result);
                    // The title view doubles as the empty-state label and is visible only when a
                    // refresh returns no moments.
                    wkVBinding.title.setVisibility(result.isEmpty() ? View.VISIBLE : View.GONE);
                    if (result.isEmpty()) {
                        wkVBinding.title.setText(StringRes.no_moments);
                    }
                } else {
                    adapter.addData(result);
                }
                page = loadPage;
                // A full page suggests more may follow. Example: 20 results set hasMore true and
                // the next bottom scroll asks for another page, while 7 results set it false and
                // paging stops.
                hasMore = result.size() >= 20;
            }

            @Override
            public void onFail(int code, String msg) {
                // Failure clears the loading flag but leaves page and hasMore unchanged, so the
                // same page can be requested again.
                loading = false;
                showToast(msg);
            }
        });
    }

    private void toggleLike(Moment moment) {
        // liked == 1 means the moment is currently liked, so the tap unlikes it; any other value
        // sends a like.
        if (moment.liked == 1) {
            MomentsModel.getInstance().unlike(moment.moment_id, new ApiCallback<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse result) {
                    // The moment is changed only after the server confirms, so a failed request
                    // leaves both the model and its row untouched.
                    moment.liked = 0;
                    // The count is floored at 0, so an unlike never shows a negative number.
                    moment.like_count = Math.max(0, moment.like_count - 1);
                    int index = findMomentIndex(moment.moment_id);
                    if (index >= 0) {
                        // notifyItemChanged takes an adapter position, so the header count is
                        // added to the data index; with one header, data index 2 is adapter
                        // position 3.
                        adapter.notifyItemChanged(index + adapter.getHeaderLayoutCount());
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    showToast(msg);
                }
            });
        } else {
            MomentsModel.getInstance().like(moment.moment_id, new ApiCallback<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse result) {
                    moment.liked = 1;
                    moment.like_count = moment.like_count + 1;
                    int index = findMomentIndex(moment.moment_id);
                    if (index >= 0) {
                        // Same header offset as in the unlike branch, applied after the local
                        // liked state and count are updated.
                        adapter.notifyItemChanged(index + adapter.getHeaderLayoutCount());
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    showToast(msg);
                }
            });
        }
    }

}
