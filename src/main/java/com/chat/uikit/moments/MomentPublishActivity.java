/*
 * Lets the user write a moment, attach up to nine images or a single video and pick who can see
 * it, then posts it as a new moment or saves an edit to an existing one. An extra in the launch
 * intent decides the mode: when it holds an id, loadMoment fills the form from the server and the
 * right-hand button saves instead of posting. Picked content is copied into the cache directory;
 * imageFiles and videoFile hold the selection, and refreshMediaPreview mirrors it into the grid
 * adapter. Publishing uploads the video and its thumbnail, or each image one at a time, before
 * submitMoment sends the text, media, visibility and user list; the publishing flag blocks repeat
 * taps until a result comes back.
 */
package com.chat.uikit.moments;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;

import apkmanager.stringen.v1.StringDecoder;

import app.moment.MomentImageAdapter;
import app.cache.remote.ApiCallback;
import app.ui.binding.EditRecyclerBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.endpoint.EndpointManager;
import com.chat.base.endpoint.entity.ChooseContactsMenu;
import com.chat.base.utils.ToastUtil;
import com.chat.uikit.moments.entity.Moment;
import com.chat.uikit.moments.entity.MomentMedia;
import com.chat.uikit.moments.service.MomentsModel;
import com.xinbida.wukongim.entity.WKChannel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import resources.StringRes;

public class MomentPublishActivity extends WKBaseActivity<EditRecyclerBinding> {

    /**
     * Upper bound on attached images, checked both before launching the picker and while adding
     * picked files.
     */
    private static final int MAX_IMAGE_COUNT = 9;
    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes; a copied video whose length is above this is rejected
     * in onVideoPicked.
     */
    private static final long MAX_VIDEO_FILE_SIZE = 50 * 1024 * 1024L;

    private MomentImageAdapter mediaAdapter;
    /**
     * Id of the moment being edited, read from the intent; empty or null means a new moment is
     * being posted.
     */
    private String momentId;
    /**
     * Moment loaded from the server in edit mode; its media list is sent unchanged when no new
     * media is picked, and is emptied by the clear action.
     */
    private Moment moment;
    /**
     * Cache copies of picked images in display order; they are uploaded in this same order.
     */
    private final List<File> imageFiles = new ArrayList<>();
    private File videoFile;
    private File videoThumbFile;
    /**
     * Video length in whole seconds, or 0 when it could not be read.
     */
    private int videoDuration;
    /**
     * Set when publish starts and reset on every failure or success path, so taps on the button
     * during an upload are ignored.
     */
    private boolean publishing = false;
    /**
     * Visibility code: 1 public, 2 contacts, 3 exclude the listed users, 4 only the listed users,
     * matching the labels in updateVisibilityLabel.
     */
    private int visibility = 1;
    /**
     * Contact channel ids that go with visibility 3 or 4; cleared for 1 and 2.
     */
    private final List<String> visibilityUsers = new ArrayList<>();

    /**
     * Result launchers are registered at field initialisation, which runs during construction and
     * before the activity is started.
     */
    private final ActivityResultLauncher<Intent> imagePickLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> onImagesPicked(result)
    );
    private final ActivityResultLauncher<Intent> videoPickLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> onVideoPicked(result)
    );

    @Override
    protected EditRecyclerBinding getViewBinding() {
        return EditRecyclerBinding.inflate(getLayoutInflater());
    }

    @Override
    protected String getRightTvText(TextView rightTv) {
        // Button reads "post" for a new moment and "save" when editing.
        return getString(TextUtils.isEmpty(momentId) ? StringRes.moment_post : StringRes.com_save);
    }

    @Override
    protected void initListener() {
        wkVBinding.subtitleView.setOnClickListener(this::onClearVideoClick);
        wkVBinding.footerView.setOnClickListener(this::showVisibilityDialog);
    }

    @Override
    protected void initPresenter() {
        // Must run before initView, which checks momentId to decide whether to load an existing
        // moment.
        momentId = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
    }

    @Override
    protected void initView() {
        // Three-column grid, so the nine-image maximum fills three rows.
        wkVBinding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mediaAdapter = new MomentImageAdapter();
        wkVBinding.recyclerView.setAdapter(mediaAdapter);
        // The adapter's add entry opens the image or video choice dialog; tapping an item removes
        // that image.
        mediaAdapter.setListener(() -> showPickSourceDialog());
        mediaAdapter.setOnItemClickListener((adapter, view, position) -> onImageRemoved(adapter, view, position));
        if (!TextUtils.isEmpty(momentId)) {
            loadMoment();
        }
        updateVisibilityLabel();
        refreshMediaPreview();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the state written by onSaveInstanceState, with an empty string as the text
        // fallback.
        wkVBinding.inputEditText.setText(savedInstanceState.getString(StringDecoder._se_v1("").intern(), ""));
        ArrayList<String> imagePaths = savedInstanceState.getStringArrayList(StringDecoder._se_v1("").intern());
        if (imagePaths != null) {
            imageFiles.clear();
            for (String path : imagePaths) {
                File file = new File(path);
                // Cached files may have been removed while the activity was gone, so only paths
                // that still exist are restored.
                if (file.exists()) {
                    imageFiles.add(file);
                }
            }
            refreshMediaPreview();
        }
        // Falls back to public (1) when no visibility was saved.
        visibility = savedInstanceState.getInt(StringDecoder._se_v1("").intern(), 1);
        ArrayList<String> savedVisibilityUsers = savedInstanceState.getStringArrayList(StringDecoder._se_v1("").intern());
        if (savedVisibilityUsers != null) {
            visibilityUsers.clear();
            visibilityUsers.addAll(savedVisibilityUsers);
        }
        updateVisibilityLabel();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the text, the absolute paths of the cached images, the visibility code and a copy
        // of the user ids, each under its own decoded key.
        outState.putString(StringDecoder._se_v1("").intern(), wkVBinding.inputEditText.getText().toString());
        ArrayList<String> imagePaths = new ArrayList<>();
        for (File file : imageFiles) {
            imagePaths.add(file.getAbsolutePath());
        }
        outState.putStringArrayList(StringDecoder._se_v1("").intern(), imagePaths);
        outState.putInt(StringDecoder._se_v1("").intern(), visibility);
        outState.putStringArrayList(StringDecoder._se_v1("").intern(), new ArrayList<>(visibilityUsers));
    }

    @Override
    protected void rightLayoutClick() {
        super.rightLayoutClick();
        publish();
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(TextUtils.isEmpty(momentId) ? StringRes.moment_post : StringRes.moment_edit);
    }

    private void loadMoment() {
        // In edit mode the server's moment fills the form; on failure the message is shown and the
        // screen closes, since there is nothing to edit.
        MomentsModel.getInstance().getMoment(momentId, new ApiCallback() {
            public void onMomentLoaded(Moment moment) {
                MomentPublishActivity.this.moment = moment;
                wkVBinding.inputEditText.setText(moment.content == null ? "" : moment.content);
                // A stored visibility of 0 is treated as public (1).
                visibility = moment.visibility == 0 ? 1 : moment.visibility;
                visibilityUsers.clear();
                if (moment.visibility_users != null) {
                    visibilityUsers.addAll(moment.visibility_users);
                }
                updateVisibilityLabel();
                // When the moment already has media, the subtitle view becomes the clear action: a
                // video label when media_kind matches the decoded constant, otherwise an image
                // label with a count.
                if (moment.media != null && !moment.media.isEmpty()) {
                    wkVBinding.subtitleView.setVisibility(View.VISIBLE);
                    if (StringDecoder._se_v1("").intern().equals(moment.media_kind)) {
                        wkVBinding.subtitleView.setText(StringRes.moment_clear_video);
                    } else {
                        // Counts only items whose kind matches the decoded constant; e.g. three
                        // such items give the clear-images text formatted with 3.
                        int count = 0;
                        for (MomentMedia item : moment.media) {
                            if (StringDecoder._se_v1("").intern().equals(item.kind)) {
                                count++;
                            }
                        }
                        wkVBinding.subtitleView.setText(getString(StringRes.moment_clear_images, count));
                    }
                }
            }

            @Override
            public void onFail(int code, String message) {
                showToast(message);
                finish();
            }

            @Override
            public void onSuccess(Object obj) {
                // The generic success result is cast to Moment and passed to the load handler.
                onMomentLoaded((Moment) obj);
            }
        });
    }

    private void showVisibilityDialog(View view) {
        // Item order matters: the dialog index plus one becomes the visibility code.
        String[] items = new String[]{
                getString(StringRes.moment_visibility_public),
                getString(StringRes.moment_visibility_contacts),
                getString(StringRes.moment_visibility_exclude),
                getString(StringRes.moment_visibility_only)
        };
        new AlertDialog.Builder(this)
                .setItems(items, (dialog, which) -> onVisibilityChosen(dialog, which))
                .show();
    }

    private void onVisibilityChosen(DialogInterface dialog, int which) {
        // Dialog index 0..3 maps to code 1..4; e.g. tapping the third item (which = 2) gives 3.
        int selected = which + 1;
        // options 3 and 4 need a list of contacts first
        if (selected == 3 || selected == 4) {
            chooseVisibleContacts(selected);
            return;
        }
        // Codes 1 and 2 apply at once and drop any previously chosen users.
        visibility = selected;
        visibilityUsers.clear();
        updateVisibilityLabel();
    }

    private void updateVisibilityLabel() {
        // The decoded separator joins the prefix, the label and the optional user count.
        String separator = StringDecoder._se_v1("").intern();
        String label;
        switch (visibility) {
            case 2:
                label = getString(StringRes.moment_visibility_contacts);
                break;
            case 3:
                // For 3 and 4 the label is followed by the user count only when users were chosen,
                // e.g. with two ids the count text is formatted with 2.
                label = getString(StringRes.moment_visibility_exclude)
                        + (visibilityUsers.isEmpty() ? "" : separator + getString(StringRes.moment_visibility_users_count, visibilityUsers.size()));
                break;
            case 4:
                label = getString(StringRes.moment_visibility_only)
                        + (visibilityUsers.isEmpty() ? "" : separator + getString(StringRes.moment_visibility_users_count, visibilityUsers.size()));
                break;
            case 1:
            // Any unknown code is shown as public.
            default:
                label = getString(StringRes.moment_visibility_public);
                break;
        }
        wkVBinding.footerView.setText(getString(StringRes.moment_visibility) + separator + label);
    }

    private void publish() {
        if (publishing) {
            return;
        }
        // Content is trimmed, so text made only of spaces counts as empty.
        String content = wkVBinding.inputEditText.getText() == null ? "" : wkVBinding.inputEditText.getText().toString().trim();
        // An edit that keeps its existing media may be saved with no text and no new pick.
        boolean editingHasExistingMedia = moment != null && moment.media != null && !moment.media.isEmpty();
        if (TextUtils.isEmpty(content) && imageFiles.isEmpty() && videoFile == null && !editingHasExistingMedia) {
            showToast(getString(StringRes.moment_input_content));
            return;
        }
        publishing = true;
        // The title view is used as the upload progress line while publishing.
        wkVBinding.titleView.setVisibility(View.VISIBLE);
        // A picked video wins over images; picking a video clears the image list, so both are not
        // expected together.
        if (videoFile != null) {
            uploadVideoThenPublish(content);
        } else if (!imageFiles.isEmpty()) {
            uploadImagesInOrder(0, new ArrayList<>(), content);
        } else {
            // With nothing new picked, an edit resends the loaded moment's media list (possibly
            // emptied by the clear action) and a new moment sends an empty list.
            submitMoment(content, moment == null ? new ArrayList<MomentMedia>() : moment.media);
        }
    }

    private void uploadVideoThenPublish(String content) {
        // The thumbnail is uploaded first so its returned URL can be stored on the video item;
        // without a thumbnail the video is sent with an empty thumb path.
        if (videoThumbFile != null) {
            MomentsModel.getInstance().uploadImage(videoThumbFile.getAbsolutePath(), videoThumbFile.getName(), new MomentsModel.IUploadMomentImage() {
                @Override
                public void onResult(String url) {
                    uploadVideoMoment(content, url);
                }

                @Override
                public void onError() {
                    // A thumbnail upload failure stops the whole publish; the video itself is not
                    // uploaded.
                    showPublishError();
                }
            });
        } else {
            uploadVideoMoment(content, "");
        }
    }

    private void uploadVideoMoment(String content, String thumbPath) {
        MomentsModel.getInstance().uploadImage(videoFile.getAbsolutePath(), videoFile.getName(), new MomentsModel.IUploadMomentImage() {
            @Override
            public void onResult(String path) {
                // Builds the single media item for a video: kind set to a decoded constant,
                // uploaded path, thumbnail URL and duration in seconds.
                MomentMedia media = new MomentMedia();
                media.kind = StringDecoder._se_v1("").intern();
                media.path = path;
                media.thumb_path = thumbPath;
                media.duration = videoDuration;
                List<MomentMedia> list = new ArrayList<>();
                list.add(media);
                submitMoment(content, list);
            }

            @Override
            public void onError() {
                showPublishError();
            }
        });
    }

    /**
     * Uploads imageFiles one at a time by recursing from each success callback, so uploadedPaths
     * keeps the same order as the grid; the first failure ends the chain and nothing is submitted.
     */
    private void uploadImagesInOrder(int index, List<String> uploadedPaths, String content) {
        // Once index passes the last file, every path has been uploaded and the collected paths
        // become image media items.
        if (index >= imageFiles.size()) {
            List<MomentMedia> mediaList = new ArrayList<>();
            for (String path : uploadedPaths) {
                MomentMedia media = new MomentMedia();
                media.kind = StringDecoder._se_v1("").intern();
                media.path = path;
                mediaList.add(media);
            }
            // Only the newly uploaded items are submitted, not the loaded moment's earlier media.
            submitMoment(content, mediaList);
            return;
        }
        // Progress is 1-based: while uploading index 0 of 3 files the text is formatted with 1 and
        // 3.
        wkVBinding.titleView.setText(getString(StringRes.moment_uploading, index + 1, imageFiles.size()));
        File file = imageFiles.get(index);
        MomentsModel.getInstance().uploadImage(file.getAbsolutePath(), file.getName(), new MomentsModel.IUploadMomentImage() {
            @Override
            public void onResult(String path) {
                uploadedPaths.add(path);
                uploadImagesInOrder(index + 1, uploadedPaths, content);
            }

            @Override
            public void onError() {
                showPublishError();
            }
        });
    }

    private void submitMoment(String content, List<MomentMedia> media) {
        // Success resets the flag, shows a message and closes the screen; failure resets the flag
        // and shows the server message so the user can retry.
        ApiCallback callback = new ApiCallback() {
            public void onMomentSaved(Moment moment) {
                publishing = false;
                ToastUtil.getInstance().showWarning(getString(StringRes.moment_publish_success));
                finish();
            }

            @Override
            public void onFail(int code, String message) {
                publishing = false;
                showToast(message);
            }

            @Override
            public void onSuccess(Object obj) {
                onMomentSaved((Moment) obj);
            }
        };
        // A non-empty momentId updates the existing moment, otherwise a new one is published; both
        // calls send the current visibility and user ids.
        if (!TextUtils.isEmpty(momentId)) {
            MomentsModel.getInstance().updateMoment(momentId, content, media, visibility, visibilityUsers, callback);
        } else {
            MomentsModel.getInstance().publish(content, media, visibility, visibilityUsers, callback);
        }
    }

    private void showPublishError() {
        // Clearing the flag lets the user tap publish again after an upload error.
        publishing = false;
        wkVBinding.titleView.setText(StringRes.moment_upload_failed);
        showToast(getString(StringRes.moment_upload_failed));
    }

    private void showPickSourceDialog() {
        String[] items = new String[]{
                getString(StringRes.moment_choose_image),
                getString(StringRes.moment_choose_video)
        };
        new AlertDialog.Builder(this)
                .setItems(items, (dialog, which) -> onPickSourceChosen(dialog, which))
                .show();
    }

    private void onPickSourceChosen(DialogInterface dialog, int which) {
        // Index 0 is the image option, any other index the video option.
        if (which == 0) {
            launchImagePicker();
        } else {
            launchVideoPicker();
        }
    }

    private void launchImagePicker() {
        // Stops before opening the picker when nine images are already attached.
        if (imageFiles.size() >= MAX_IMAGE_COUNT) {
            showToast(getString(StringRes.moment_upload_max_reached));
            return;
        }
        Intent intent = new Intent(StringDecoder._se_v1("").intern());
        intent.setType(StringDecoder._se_v1("").intern());
        // A boolean extra under a decoded key is put on the picker intent; onImagesPicked handles
        // results that come back as one URI or as a ClipData list.
        intent.putExtra(StringDecoder._se_v1("").intern(), true);
        imagePickLauncher.launch(Intent.createChooser(intent, getString(StringRes.moment_choose_image)));
    }

    private void launchVideoPicker() {
        Intent intent = new Intent(StringDecoder._se_v1("").intern());
        intent.setType(StringDecoder._se_v1("").intern());
        videoPickLauncher.launch(Intent.createChooser(intent, getString(StringRes.moment_choose_video)));
    }

    private void onImagesPicked(ActivityResult result) {
        // A cancelled picker or one returning no data changes nothing.
        if (result.getResultCode() != RESULT_OK || result.getData() == null) {
            return;
        }
        Intent data = result.getData();
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        // Multiple selections arrive in ClipData; a single selection arrives as the intent's data
        // URI.
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // Picking images drops any picked video and its metadata; images already in the list are
        // kept and new ones are appended.
        clearSelection();
        for (Uri uri : uris) {
            // Stops adding at nine in total; e.g. with 7 images and 4 picked, only the first 2 are
            // added.
            if (imageFiles.size() >= MAX_IMAGE_COUNT) {
                break;
            }
            File file = copyUriToCacheFile(uri);
            // URIs that could not be copied are skipped without a message.
            if (file != null) {
                imageFiles.add(file);
            }
        }
        refreshMediaPreview();
    }

    private void onVideoPicked(ActivityResult result) {
        if (result.getResultCode() != RESULT_OK || result.getData() == null || result.getData().getData() == null) {
            return;
        }
        // The video is copied into the cache first, because the size check and metadata reading
        // work on the local file.
        File file = copyUriToCacheFile(result.getData().getData());
        if (file == null) {
            return;
        }
        if (file.length() > MAX_VIDEO_FILE_SIZE) {
            showToast(getString(StringRes.moment_video_too_large));
            return;
        }
        // Choosing a video replaces any picked images.
        imageFiles.clear();
        refreshMediaPreview();
        videoFile = file;
        extractVideoMeta(file);
        wkVBinding.subtitleView.setVisibility(View.VISIBLE);
        // The subtitle shows the file name and, when a duration was read, the seconds wrapped in
        // decoded text before and after.
        wkVBinding.subtitleView.setText(file.getName() + (videoDuration > 0
                ? StringDecoder._se_v1("").intern() + videoDuration + StringDecoder._se_v1("").intern() : ""));
    }

    private void extractVideoMeta(File file) {
        // Resets both results first, so any failure below leaves duration 0 and no thumbnail.
        videoDuration = 0;
        videoThumbFile = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (!TextUtils.isEmpty(durationText)) {
                // Metadata duration is in milliseconds; e.g. "12345" becomes 12 seconds after
                // integer division.
                videoDuration = (int) (Long.parseLong(durationText) / 1000L);
            }
            // Takes the frame at 1,000,000 microseconds, that is one second into the video, as the
            // thumbnail.
            Bitmap bitmap = retriever.getFrameAtTime(1_000_000L);
            if (bitmap != null) {
                File thumbFile = new File(getCacheDir(),
                        StringDecoder._se_v1("").intern() + System.currentTimeMillis() + StringDecoder._se_v1("").intern());
                try (FileOutputStream outputStream = new FileOutputStream(thumbFile)) {
                    // The frame is saved as JPEG at quality 85 in a timestamped cache file.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 85, outputStream);
                }
                videoThumbFile = thumbFile;
            }
        } catch (Exception ignored) {
        } finally {
            try {
                // Release runs in finally so the retriever is freed even after a failure.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private File copyUriToCacheFile(Uri uri) {
        try {
            ContentResolver contentResolver = getContentResolver();
            String mimeType = contentResolver.getType(uri);
            // Uses the decoded default extension unless the content resolver's MIME type maps to a
            // known one.
            String extension = StringDecoder._se_v1("").intern();
            if (mimeType != null) {
                String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                if (!TextUtils.isEmpty(ext)) {
                    extension = ext;
                }
            }
            // The name joins decoded parts with the current time and the current image count; in
            // the pick loop the count grows after each added file, keeping names distinct within
            // one millisecond.
            String fileName = StringDecoder._se_v1("").intern() + System.currentTimeMillis()
                    + StringDecoder._se_v1("").intern() + imageFiles.size()
                    + StringDecoder._se_v1("").intern() + extension;
            File tempFile = new File(getCacheDir(), fileName);
            try (InputStream inputStream = contentResolver.openInputStream(uri);
                 OutputStream outputStream = new FileOutputStream(tempFile)) {
                // A provider that cannot open the URI gives a null stream, and the method reports
                // that as null like any other failure.
                if (inputStream == null) {
                    return null;
                }
                // Copies in 8 KB chunks until read returns no more bytes.
                byte[] buffer = new byte[8192];
                int len;
                while ((len = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, len);
                }
            }
            return tempFile;
        } catch (Exception ignored) {
            return null;
        }
    }

    private void chooseVisibleContacts(int selectedVisibility) {
        // Opens the contact chooser through the endpoint manager; the pending visibility code
        // travels with the callback and is applied only when contacts come back.
        EndpointManager.getInstance().invoke(StringDecoder._se_v1("").intern(), new ChooseContactsMenu(
                -1,
                true,
                false,
                null,
                list -> onContactsChosen(selectedVisibility, list)
        ));
    }

    private void onContactsChosen(int selectedVisibility, List<WKChannel> list) {
        List<String> ids = new ArrayList<>();
        if (list != null) {
            for (WKChannel item : list) {
                // Keeps only entries with a non-empty channel id.
                if (item != null && !TextUtils.isEmpty(item.channelID)) {
                    ids.add(item.channelID);
                }
            }
        }
        // With no usable contacts the toast is shown and the earlier visibility and users stay as
        // they were.
        if (ids.isEmpty()) {
            showToast(getString(StringRes.moment_visibility_exclude_required));
            return;
        }
        visibility = selectedVisibility;
        visibilityUsers.clear();
        visibilityUsers.addAll(ids);
        updateVisibilityLabel();
    }

    private void onImageRemoved(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Adapter items are the absolute paths built in refreshMediaPreview; null and the decoded
        // constant are ignored.
        String path = (String) adapter.getItemOrNull(position);
        if (path == null || StringDecoder._se_v1("").intern().equals(path)) {
            return;
        }
        for (int i = 0; i < imageFiles.size(); i++) {
            // Removes the first cached image with the matching absolute path, then rebuilds the
            // grid.
            if (TextUtils.equals(imageFiles.get(i).getAbsolutePath(), path)) {
                imageFiles.remove(i);
                break;
            }
        }
        refreshMediaPreview();
    }

    private void refreshMediaPreview() {
        List<String> previewList = new ArrayList<>();
        for (File imageFile : imageFiles) {
            previewList.add(imageFile.getAbsolutePath());
        }
        // trailing marker entry shows the add button
        if (videoFile == null && imageFiles.size() < MAX_IMAGE_COUNT) {
            previewList.add(StringDecoder._se_v1("").intern());
        }
        mediaAdapter.setImages(previewList);
        // The grid hides only when the list is empty, which happens when a video is picked and no
        // images remain.
        wkVBinding.recyclerView.setVisibility(previewList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void clearSelection() {
        videoFile = null;
        videoThumbFile = null;
        videoDuration = 0;
        // In edit mode the subtitle stays visible, so the clear action for the loaded media
        // remains available.
        if (moment == null) {
            wkVBinding.subtitleView.setVisibility(View.GONE);
        }
    }

    private void onClearVideoClick(View view) {
        clearSelection();
        // Emptying the loaded moment's media means a later save sends an empty media list, and an
        // otherwise empty edit is then rejected by publish.
        if (moment != null && moment.media != null) {
            moment.media.clear();
        }
        // Unlike clearSelection, this hides the subtitle in edit mode too, since the loaded media
        // has just been cleared.
        wkVBinding.subtitleView.setVisibility(View.GONE);
        refreshMediaPreview();
    }
}
