/*
 * Collects a title and gallery images, copying each pick into the cache. On confirm it uploads the
 * images one at a time in pick order, then creates the package from the uploaded paths. The
 * creating flag blocks a second confirm while the chain runs and is reset on any failure so the
 * user can retry. Success shows a toast and closes the screen.
 */
package com.chat.uikit.sticker;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.utils.ToastUtil;
import com.chat.uikit.R;
import com.chat.uikit.sticker.entity.StickerCreateResult;
import com.chat.uikit.sticker.service.StickerModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.cache.remote.ApiCallback;
import app.moment.MomentImageAdapter;
import app.util.MediaFileUtils;

/** Creates an own sticker package: a title and images from the gallery, uploaded one by one. */
public class StickerCreateActivity extends WKBaseActivity<ViewBinding> {
    private static final int PICK_IMAGE = 1;
    /**
     * Absolute paths of the cached copies in pick order; each path's position here becomes its
     * draft's index in upload.
     */
    private final List<String> imagePaths = new ArrayList<>();
    private MomentImageAdapter adapter;
    private EditText titleInput;
    /**
     * True from a confirmed start until a failure, so a second tap cannot start another upload
     * chain alongside the first.
     */
    private boolean creating;

    @Override
    protected ViewBinding getViewBinding() {
        View root = getLayoutInflater().inflate(R.layout.act_social_sticker_create, null, false);
        return () -> root;
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.social_sticker_create);
    }

    @Override
    protected String getRightTvText(TextView rightTv) {
        return getString(R.string.social_confirm);
    }

    @Override
    protected void initView() {
        titleInput = findViewById(R.id.social_sticker_title);
        RecyclerView list = findViewById(R.id.social_sticker_images);
        list.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new MomentImageAdapter();
        list.setAdapter(adapter);
        findViewById(R.id.social_sticker_add).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, PICK_IMAGE);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, cancelled picks and results that carry no URI.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) return;
        File file = MediaFileUtils.copyUriToCache(this, data.getData(), "sticker");
        // A null file drops the pick without any message to the user.
        if (file == null) return;
        imagePaths.add(file.getAbsolutePath());
        // The adapter gets a new list each time, so it never holds a reference to imagePaths
        // itself.
        adapter.setImages(new ArrayList<>(imagePaths));
    }

    @Override
    protected void rightLayoutClick() {
        String title = titleInput.getText().toString().trim();
        // One check covers three cases: a running upload returns with no message, while an empty
        // title or no images shows the need-images hint.
        if (creating || TextUtils.isEmpty(title) || imagePaths.isEmpty()) {
            if (!creating) showToast(getString(R.string.social_sticker_need_images));
            return;
        }
        creating = true;
        upload(title, 0, new ArrayList<>());
    }

    /**
     * Recursive chain: each successful upload adds a draft and calls upload again with index + 1.
     * When index reaches the list size, all drafts go to createPackage. With 3 images it uploads
     * indexes 0, 1 and 2, then creates the package with 3 drafts. An upload error ends the chain,
     * so later images are not uploaded and no package is created.
     */
    private void upload(String title, int index, List<StickerModel.StickerDraft> drafts) {
        if (index >= imagePaths.size()) {
            StickerModel.getInstance().createPackage(title, drafts, new ApiCallback<StickerCreateResult>() {
                @Override
                public void onSuccess(StickerCreateResult result) {
                    ToastUtil.getInstance().showWarning(getString(R.string.social_sticker_created));
                    finish();
                }

                @Override
                public void onFail(int code, String msg) {
                    creating = false;
                    showToast(msg);
                }
            });
            return;
        }
        File file = new File(imagePaths.get(index));
        StickerModel.getInstance().uploadStickerImage(file.getAbsolutePath(), file.getName(), new StickerModel.IUploadStickerImage() {
            @Override
            public void onResult(String path) {
                // The draft records the uploaded path with this image's index, which keeps the
                // pick order.
                drafts.add(new StickerModel.StickerDraft("", path, index, 1));
                upload(title, index + 1, drafts);
            }

            @Override
            public void onError() {
                creating = false;
                showToast(getString(R.string.social_upload_failed));
            }
        });
    }
}
