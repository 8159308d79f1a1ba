/*
 * Shows the stickers of one package in a four-column grid. The package id and display name come
 * from the launching intent: the name becomes the title, and the id is read in initView and used
 * in onResume to fetch the items through StickerModel. Each resume refetches and replaces the grid
 * contents, shows an empty-state text when nothing comes back, and only toasts the message on
 * failure.
 */
package com.chat.uikit.sticker;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import apkmanager.stringen.v1.StringDecoder;

import app.sticker.adapter.StickerAdapter;
import app.ui.binding.TitledListBinding;
import app.cache.remote.ApiCallback;

import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.sticker.service.StickerModel;

import java.util.List;

import resources.StringRes;

public class StickerPackageDetailActivity extends WKBaseActivity<TitledListBinding> {

    private StickerAdapter adapter;
    private String packageId;

    @Override
    protected TitledListBinding getViewBinding() {
        return TitledListBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        String name = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        // A missing or empty name falls back to the sticker shop title, so the bar is never blank.
        titleTv.setText(name == null || name.isEmpty() ? getString(StringRes.sticker_shop) : name);
    }

    @Override
    protected void initView() {
        packageId = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        adapter = new StickerAdapter();
        // Four stickers per row, so for example ten stickers fill three rows with the last holding
        // two.
        wkVBinding.list.setLayoutManager(new GridLayoutManager(this, 4));
        wkVBinding.list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a package id there is nothing to request, so the grid stays empty and no
        // empty-state text is shown either.
        if (packageId == null || packageId.isEmpty()) return;
        StickerModel.getInstance().listItems(packageId, new ApiCallback<List>() {
            @Override
            public void onSuccess(List result) {
                // A null or empty result shows the empty-sticker text in the title view; otherwise
                // that view is hidden.
                adapter.setList(result);
                if (result == null || result.isEmpty()) {
                    wkVBinding.title.setVisibility(android.view.View.VISIBLE);
                    wkVBinding.title.setText(StringRes.sticker_empty);
                } else {
                    wkVBinding.title.setVisibility(android.view.View.GONE);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }
        });
    }
}
