/*
 * Shows the image URLs handed in through the intent as swipeable, zoomable pages, with a position
 * counter and a title-bar action that downloads the current image and copies it into the shared
 * MediaStore image collection. start packs the list and starting index into an Intent, and
 * initPresenter reads them back with the same keys. initView builds the pager and keeps
 * currentPosition in step through a page listener; updateTitle and rightLayoutClick both read it.
 * The download result is handed back to the UI thread before saveToGallery writes it and a toast
 * reports the outcome.
 */
package com.chat.uikit.moments;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import apkmanager.stringen.v1.StringDecoder;

import com.bumptech.glide.Glide;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.utils.ToastUtil;
import com.chat.uikit.moments.service.MomentsModel;

import app.ui.binding.PagerWithTitleBinding;

import app.util.MediaFileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import resources.StringRes;

/**
 * Image viewer with swipe paging and save to gallery.
 */
public class MomentImageViewerActivity extends WKBaseActivity<PagerWithTitleBinding> {

    /**
     * Never null once initPresenter has run, because a missing extra is replaced by an empty list.
     */
    private List<String> images = new ArrayList<>();
    /**
     * Index of the page on screen: taken from the intent at first, then overwritten by
     * onPageSelected on each swipe.
     */
    private int currentPosition;

    @Override
    protected PagerWithTitleBinding getViewBinding() {
        return PagerWithTitleBinding.inflate(getLayoutInflater());
    }

    @Override
    protected String getRightTvText(TextView textView) {
        return getString(StringRes.save_image);
    }

    @Override
    protected void setTitle(TextView textView) {
        textView.setText(StringRes.image_viewer_title);
    }

    @Override
    protected void initPresenter() {
        // The extra keys here must match the ones start writes.
        images = getIntent().getStringArrayListExtra(StringDecoder._se_v1("").intern());
        // With an empty list the pager has no pages, the counter is blank and the save action
        // returns early.
        if (images == null) images = new ArrayList<>();
        currentPosition = getIntent().getIntExtra(StringDecoder._se_v1("").intern(), 0);
    }

    @Override
    protected void initView() {
        wkVBinding.viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() { return images.size(); }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page gets a new view that destroyItem removes again, so no zoom state
                // carries over between pages.
                MomentZoomImageView view = new MomentZoomImageView(container.getContext());
                view.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                loadImage(view, images.get(position));

                // The listener captures this page's position, so a tap reloads the same URL into
                // the same view.
                view.setOnClickListener(v -> onImageClick(view, position, v));
                container.addView(view);
                return view;
            }

            // A tap loads the page's image into the view again.
            private void onImageClick(MomentZoomImageView view, int position, View v) {
                loadImage(view, images.get(position));
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The listener is only added after the jump to the start page, so updateTitle is called by
        // hand once for the initial position.
        wkVBinding.viewPager.setCurrentItem(currentPosition);
        updateTitle();
        wkVBinding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override public void onPageSelected(int position) {
                currentPosition = position;
                updateTitle();
            }
        });
    }

    private void updateTitle() {
        // Shows a 1-based position, the separator string, then the total; for example index 2 of 5
        // images gives 3, the separator, then 5.
        wkVBinding.countTv.setText(images.isEmpty() ? "" : (currentPosition + 1) + StringDecoder._se_v1("").intern()
                + images.size());
    }

    private void loadImage(MomentZoomImageView view, String url) {
        // reset runs before every load, including the reload on tap.
        view.reset();
        // The URL goes through resolveModel first, and the same placeholder shows while loading
        // and when loading fails.
        Glide.with(view.getContext())
                .load(MediaFileUtils.resolveModel(url))
                .placeholder(com.luck.picture.lib.R.drawable.ps_image_placeholder)
                .error(com.luck.picture.lib.R.drawable.ps_image_placeholder)
                .into(view);
    }

    @Override
    protected void rightLayoutClick() {
        if (images.isEmpty()) return;
        // The URL is read when the button is pressed, so swiping during the download still saves
        // this image.
        String url = images.get(currentPosition);
        // The loading indicator is hidden again in both the success and error callbacks.
        showTitleRightLoading();
        MomentsModel.getInstance().downloadFile(url, new MomentsModel.IDownloadCallback() {
            @Override public void onResult(File file) {
                // Both callbacks post to the UI thread before touching the title bar or showing
                // toasts.
                runOnUiThread(() -> {
                    hideTitleRightLoading();
                    if (saveToGallery(file)) {
                        ToastUtil.getInstance().showWarning(getString(StringRes.save_image_success));
                    } else {
                        ToastUtil.getInstance().showError(getString(StringRes.save_image_failed));
                    }
                });
            }
            @Override public void onError(String msg) {
                runOnUiThread(() -> {
                    hideTitleRightLoading();
                    ToastUtil.getInstance().showError(msg);
                });
            }
        });
    }

    // Inserts a new MediaStore image entry and copies the file into it.
    private boolean saveToGallery(File file) {
        try {
            // The display name puts the current time in milliseconds between two fixed strings, so
            // each save gets a new name.
            String name = StringDecoder._se_v1("").intern()
                    + System.currentTimeMillis() + StringDecoder._se_v1("").intern();
            ContentValues values = new ContentValues();
            values.put(StringDecoder._se_v1("").intern(), name);
            values.put(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            // A third column is only set on API 29 (Q) and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            }
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // A null Uri means no entry was created, so nothing is copied and false is returned.
            if (uri == null) return false;
            // try-with-resources closes both streams even when the copy throws.
            try (OutputStream os = getContentResolver().openOutputStream(uri);
                 FileInputStream fis = new FileInputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                // Copies in 8 KiB chunks until read returns -1 at end of file.
                while ((len = fis.read(buffer)) > 0) {
                    os.write(buffer, 0, len);
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void start(Context context, List<String> images, int position) {
        Intent intent = new Intent(context, MomentImageViewerActivity.class);
        // Copies into an ArrayList because putStringArrayListExtra requires one, whatever List
        // type the caller passes.
        intent.putStringArrayListExtra(StringDecoder._se_v1("").intern(), new ArrayList<>(images));
        intent.putExtra(StringDecoder._se_v1("").intern(), position);
        context.startActivity(intent);
    }
}
