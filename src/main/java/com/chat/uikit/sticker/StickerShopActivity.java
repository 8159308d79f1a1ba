/*
 * Lists every sticker package offered in the shop and lets the user add one to or remove it from
 * their collection, open a package's detail, or jump to StickerMyActivity from the right title
 * button. Unlike StickerMyActivity, rows are never removed here: add and remove only flip the
 * package's added flag and redraw that row, so the label from getButtonText switches between added
 * and add. The list is reloaded from StickerModel on every onResume, which picks up changes made
 * in StickerMyActivity. System packages cannot be toggled and only produce a warning.
 */
package com.chat.uikit.sticker;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import app.sticker.adapter.StickerPackageAdapter;
import app.ui.binding.TitledListBinding;
import app.cache.remote.ApiCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.net.entity.CommonResponse;
import com.chat.base.utils.ToastUtil;
import com.chat.uikit.sticker.entity.StickerPackage;
import com.chat.uikit.sticker.service.StickerModel;

import java.util.List;

import resources.StringRes;

public class StickerShopActivity extends WKBaseActivity<TitledListBinding> {

    private StickerPackageAdapter adapter;

    @Override
    protected TitledListBinding getViewBinding() {
        return TitledListBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        // The title is restyled to 17 (sp, the setTextSize default unit) with normal weight
        // instead of keeping the base style.
        titleTv.setTextSize(17);
        titleTv.setTypeface(null, android.graphics.Typeface.NORMAL);
        titleTv.setText(StringRes.sticker_shop);
    }

    @Override
    protected String getRightTvText(TextView rightTv) {
        return getString(StringRes.my_stickers);
    }

    @Override
    protected void initView() {
        adapter = new StickerPackageAdapter();
        initAdapter(wkVBinding.list, adapter);
        adapter.setListener(new StickerPackageAdapter.Listener() {
            @Override
            public void onPackageClick(StickerPackage sticker, int position) {
                // System packages carry the added label but cannot be toggled, so tapping one
                // shows a warning and sends no request.
                if (sticker.is_system == 1) {
                    ToastUtil.getInstance().showWarning(getString(StringRes.sticker_system_package_tip));
                    return;
                }
                // The added flag decides the direction of the toggle: an added package is removed,
                // any other is added.
                if (sticker.added) {
                    removePackage(sticker, position);
                } else {
                    addPackage(sticker, position);
                }
            }

            @Override
            public String getButtonText(StickerPackage sticker) {
                // System packages show the added label even when added is false, which matches
                // onPackageClick refusing to toggle them.
                if (sticker.is_system == 1 || sticker.added) return getString(StringRes.sticker_added);
                return getString(StringRes.sticker_add);
            }
        });
        adapter.setOnItemClickListener(this::openPackageDetail);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the added flags after the user changes their
        // collection in StickerMyActivity.
        loadShopPackages();
    }

    @Override
    protected void rightLayoutClick() {
        super.rightLayoutClick();
        Intent intent = new Intent(this, StickerMyActivity.class);
        startActivity(intent);
    }

    private void openPackageDetail(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The null check covers a position that no longer maps to an item, so a stale tap does
        // nothing.
        StickerPackage sticker = (StickerPackage) adapter.getItemOrNull(position);
        if (sticker == null) return;
        Intent intent = new Intent(this, StickerPackageDetailActivity.class);
        intent.putExtra(StringDecoder._se_v1("").intern(), sticker.package_id);
        intent.putExtra(StringDecoder._se_v1("").intern(), sticker.name);
        startActivity(intent);
    }

    private void loadShopPackages() {
        StickerModel.getInstance().listPackages(new ApiCallback<List<StickerPackage>>() {
            @Override
            public void onSuccess(List<StickerPackage> result) {
                // A null or empty result shows the empty-package text in the title view; otherwise
                // that view is hidden.
                adapter.setList(result);
                if (result == null || result.isEmpty()) {
                    wkVBinding.title.setVisibility(android.view.View.VISIBLE);
                    wkVBinding.title.setText(StringRes.sticker_package_empty);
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

    private void addPackage(StickerPackage sticker, int position) {
        StickerModel.getInstance().addMyPackage(sticker.package_id, new ApiCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse result) {
                // The flag changes only after the server confirms; it is set on the package object
                // given to the listener and that row is redrawn, so getButtonText now returns the
                // added label.
                sticker.added = true;
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }
        });
    }

    private void removePackage(StickerPackage sticker, int position) {
        StickerModel.getInstance().removeMyPackage(sticker.package_id, new ApiCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse result) {
                // The reverse of addPackage: the package stays in the shop list and only its
                // button label returns to add.
                sticker.added = false;
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }
        });
    }
}
