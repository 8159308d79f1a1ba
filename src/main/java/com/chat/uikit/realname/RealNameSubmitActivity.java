/*
 * Collects a name, an 18-character identity number and photos of both sides of an identity card,
 * checks them locally and sends them through RealNameModel. On start it asks for the current
 * verification status and closes the screen if the status is approved or pending. Each photo goes
 * through a permission request, the picker, format and size checks and an upload, and the string
 * the upload returns is kept as that side's URL. The birthday label is rebuilt from the id on
 * every edit. The submitting and per-side uploading flags keep these asynchronous steps apart, and
 * the URLs and local paths survive recreation through the saved instance state.
 */
package com.chat.uikit.realname;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import com.alibaba.fastjson2.JSONObject;
import com.bumptech.glide.Glide;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.WKApiConfig;
import com.chat.base.config.WKConfig;
import com.chat.base.glide.ChooseMimeType;
import com.chat.base.glide.ChooseResult;
import com.chat.base.glide.GlideUtils;
import com.chat.base.utils.ListUtils;
import com.chat.base.utils.PermissionHelper;
import com.chat.uikit.realname.entity.RealNameStatus;
import com.chat.uikit.wallet.ViewAnimations;

import app.ui.binding.InputFormBinding;

import app.cache.remote.ApiCallback;
import app.download.EventBus;
import app.download.FileUploadModel;
import app.realname.RealNameModel;
import resources.StringRes;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class RealNameSubmitActivity extends WKBaseActivity<InputFormBinding> {
    /**
     * Weights for the first 17 id digits in the mod-11 checksum; weight i multiplies digit i, so
     * the array must keep 17 entries.
     */
    private static final int[] idWeights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /**
     * Shared by isValidIdCard, which parses with it, and by the future-birthday check in submit,
     * which formats today's date with it.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder._se_v1("").intern(), Locale.US);
    /**
     * Upload responses for each side; submit refuses to send until both are non-empty.
     */
    private String frontUrl;
    private String backUrl;
    /**
     * Local paths of the uploaded images, used only to redraw the previews after the activity is
     * recreated.
     */
    private String frontPath;
    private String backPath;
    /**
     * True while the submit request runs; while it or either uploading flag is set, submit returns
     * at once, and each uploading flag also blocks picking a new image for that side.
     */
    private boolean submitting;
    private boolean frontUploading;
    private boolean backUploading;

    /**
     * Called once from initView; a failed request or a null status leaves the form open for input.
     */
    private void loadRealNameStatus() {
        RealNameModel.getInstance().fetchStatus(new ApiCallback<RealNameStatus>() {
            @Override
            public void onSuccess(RealNameStatus data) {
                if (data == null) return;
                if (data.isApproved()) {
                    showToast(getString(StringRes.real_name_approved));
                    finish();
                    return;
                }
                // Any status that is neither approved nor pending keeps the screen open so the
                // user can submit.
                if (data.isPending()) {
                    showToast(getString(StringRes.real_name_pending));
                    finish();
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    /**
     * Only uppercase 'X' is accepted as a letter check character, so callers pass the id through
     * normalizeIdNumber first.
     */
    private boolean isValidIdCard(String id) {
        String separator = StringDecoder._se_v1("").intern();
        if (id == null || id.length() != 18) {
            return false;
        }
        for (int i = 0; i < 17; i++) {
            char ch = id.charAt(i);
            if (ch < '0' || ch > '9') {
                return false;
            }
        }
        char checkCode = id.charAt(17);
        if ((checkCode < '0' || checkCode > '9') && checkCode != 'X') {
            return false;
        }
        // Weighted sum of the first 17 digits; with 17 ones it is
        // 7+9+10+5+8+4+2+1+6+3+7+9+10+5+8+4+2 = 100.
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * idWeights[i];
        }
        // The expected check character is read from a fixed character table at index sum % 11; the
        // sum of 100 above gives index 1, and that character must equal the 18th one.
        char expected = StringDecoder._se_v1("").intern().charAt(sum % 11);
        if (expected != checkCode) {
            return false;
        }
        // Characters 7 to 14 are split into groups of 4, 2 and 2, joined with the separator and
        // parsed strictly, so a date the pattern rejects fails the whole check even when the
        // checksum matches.
        try {
            dateFormat.setLenient(false);
            dateFormat.parse(id.substring(6, 10) + separator + id.substring(10, 12) + separator + id.substring(12, 14));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected InputFormBinding getViewBinding() {
        return InputFormBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // Every edit recomputes the birthday label, so the label holds a value only while the id
        // is valid and is cleared otherwise.
        wkVBinding.inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                fillBirthdayFromId();
            }
        });
        // secondIcon picks the front image and iconView the back one; the same views show the
        // previews after upload.
        wkVBinding.secondIcon.setOnClickListener(this::onFrontImageClick);
        wkVBinding.iconView.setOnClickListener(this::onBackImageClick);
        ViewAnimations.addPressScaleEffect(wkVBinding.submitButton);
        wkVBinding.submitButton.setOnClickListener(this::onSubmitClick);
        ViewAnimations.fadeSlideIn(wkVBinding.firstRow);
        ViewAnimations.fadeSlideIn(wkVBinding.secondRow);
        loadRealNameStatus();
    }

    private void onFrontImageClick(View view) {
        requestPermissionAndPick(true);
    }

    private void onBackImageClick(View view) {
        requestPermissionAndPick(false);
    }

    private void onSubmitClick(View view) {
        submit();
    }

    /**
     * Uppercasing lets a lowercase check letter pass isValidIdCard; every occurrence of a fixed
     * string is then removed, and null becomes an empty string.
     */
    private String normalizeIdNumber(String value) {
        if (value == null) return "";
        return value.trim().toUpperCase(Locale.US).replace(StringDecoder._se_v1("").intern(), "");
    }

    private void submit() {
        // A second tap while a request or an upload runs is ignored, so the same data is never
        // sent twice at once.
        if (submitting || frontUploading || backUploading) {
            return;
        }
        String name = wkVBinding.passwordField.getText().toString().trim();
        String idNumber = normalizeIdNumber(wkVBinding.inputField.getText().toString());
        String birthday = wkVBinding.secondLabel.getText().toString().trim();
        // Counting code points makes a character outside the Basic Multilingual Plane count as
        // one, so a name of two such characters has length() 4 but nameLen 2 and passes the 2 to
        // 64 range.
        int nameLen = name.codePointCount(0, name.length());
        // Emptiness is checked before length, so an empty name is reported as incomplete
        // information, not as a bad length.
        if (name.isEmpty() || birthday.isEmpty() || idNumber.isEmpty() || TextUtils.isEmpty(frontUrl) || TextUtils.isEmpty(backUrl)) {
            showToast(getString(StringRes.info_incomplete));
            return;
        }
        if (nameLen < 2 || nameLen > 64) {
            showToast(getString(StringRes.name_length_invalid));
            return;
        }
        if (!isValidIdCard(idNumber)) {
            showToast(getString(StringRes.id_card_invalid));
            return;
        }
        String separator = StringDecoder._se_v1("").intern();
        // The birthday label must equal the date rebuilt from the id, using the same digit groups
        // and separator as isValidIdCard.
        String expectedBirthday = idNumber.substring(6, 10) + separator + idNumber.substring(10, 12) + separator + idNumber.substring(12, 14);
        if (!birthday.equals(expectedBirthday)) {
            showToast(getString(StringRes.birthday_mismatch));
            return;
        }
        // The comparison is by text against today formatted with dateFormat; a birthday that sorts
        // after that text is rejected as lying in the future.
        if (birthday.compareTo(dateFormat.format(Calendar.getInstance().getTime())) > 0) {
            showToast(getString(StringRes.birthday_in_future));
            return;
        }
        // The button is disabled and dimmed and the spinner shown before the request starts, which
        // stops repeat taps.
        submitting = true;
        wkVBinding.submitButton.setEnabled(false);
        wkVBinding.submitButton.setAlpha(0.45f);
        wkVBinding.progressBar.setVisibility(View.VISIBLE);
        RealNameModel.getInstance().submit(name, idNumber, birthday, frontUrl, backUrl, new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                RealNameSubmitActivity.this.submitting = false;
                wkVBinding.submitButton.setEnabled(true);
                wkVBinding.progressBar.setVisibility(View.GONE);
                showToast(getString(StringRes.submit_success));
                finish();
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure the button and flag are restored and the server message is shown; the
                // fields and uploaded URLs stay, so the user can retry at once.
                RealNameSubmitActivity.this.submitting = false;
                wkVBinding.submitButton.setEnabled(true);
                wkVBinding.submitButton.setAlpha(1f);
                wkVBinding.progressBar.setVisibility(View.GONE);
                showToast(msg);
            }
        });
    }

    private void requestPermissionAndPick(boolean front) {
        // Taps on a side whose upload is still running are ignored.
        if (front ? frontUploading : backUploading) return;
        String tips = String.format(getString(StringRes.permission_tip_format), getString(StringRes.permission_subject));
        PermissionHelper.PermissionCallback callback = new PermissionHelper.PermissionCallback() {
            @Override
            public void clickResult(boolean isCancel) {
            }

            @Override
            public void onResult(boolean result) {
                if (result) {
                    pickPhoto(front);
                }
            }
        };
        String permission = StringDecoder._se_v1("").intern();
        // On API level 33 and later one permission is requested, and on older levels two more are
        // added; picking starts only when onResult reports that access was granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionHelper.getInstance().checkPermissions(callback, this, tips,
                    permission);
        } else {
            PermissionHelper.getInstance().checkPermissions(callback, this, tips,
                    permission,
                    StringDecoder._se_v1("").intern(),
                    StringDecoder._se_v1("").intern());
        }
    }

    private void pickPhoto(boolean front) {
        GlideUtils.getInstance().chooseIMG(this, 1, true, ChooseMimeType.img, false, false, new GlideUtils.ISelectBack() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onBack(List<ChooseResult> result) {
                // Only the first chosen image is used; an empty result does nothing.
                if (ListUtils.isEmpty(result)) return;
                String url = result.get(0).path;
                if (TextUtils.isEmpty(url)) {
                    showToast(getString(StringRes.image_not_found));
                    return;
                }
                File file = new File(url);
                if (!file.exists()) {
                    showToast(getString(StringRes.image_not_found));
                    return;
                }
                //限制格式
                String ext = getFileExtension(url);
                if (!StringDecoder._se_v1("").intern().equals(ext)
                        && !StringDecoder._se_v1("").intern().equals(ext)
                        && !StringDecoder._se_v1("").intern().equals(ext)) {
                    showToast(getString(StringRes.image_format_unsupported));
                    return;
                }
                // The limit is 10 * 1024 * 1024 = 10,485,760 bytes; a larger file is rejected
                // before any upload starts.
                if (file.length() > 10 * 1024 * 1024) {
                    showToast(getString(StringRes.image_too_large));
                    return;
                }
                uploadImage(front, url, ext);
            }
        });
    }

    /**
     * Examples: "a/b.JPG" gives "jpg", while "a/b." and "a/b" both give "".
     */
    private String getFileExtension(String path) {
        int index = path.lastIndexOf('.');
        if (index < 0 || index == path.length() - 1) {
            return "";
        }
        return path.substring(index + 1).toLowerCase(Locale.US);
    }

    /**
     * Called from the text watcher and from onRestoreInstanceState; it writes the same date string
     * that submit later expects.
     */
    private void fillBirthdayFromId() {
        String idNumber = normalizeIdNumber(wkVBinding.inputField.getText().toString());
        if (isValidIdCard(idNumber)) {
            String separator = StringDecoder._se_v1("").intern();
            wkVBinding.secondLabel.setText(idNumber.substring(6, 10) + separator + idNumber.substring(10, 12) + separator + idNumber.substring(12, 14));
        } else {
            wkVBinding.secondLabel.setText("");
        }
    }

    private void uploadImage(boolean front, String path, String ext) {
        String uid = WKConfig.getInstance().getUid();
        // The task key joins the base URL, uid, side, current milliseconds and extension, so two
        // uploads of the same side get different keys; the same key registers the progress
        // listener and names the upload.
        String side = front ? StringDecoder._se_v1("").intern() : StringDecoder._se_v1("").intern();
        String taskKey = WKApiConfig.baseUrl + StringDecoder._se_v1("").intern() + uid + StringDecoder._se_v1("").intern() + side + StringDecoder._se_v1("").intern()
                + System.currentTimeMillis() + StringDecoder._se_v1("").intern() + ext;
        // The front side shows progress in fourthLabel and the back side in firstLabel.
        TextView statusView = front ? wkVBinding.fourthLabel : wkVBinding.firstLabel;
        if (front) frontUploading = true;
        else backUploading = true;
        statusView.setVisibility(View.VISIBLE);
        statusView.setText(getString(StringRes.upload_progress, 0));
        EventBus.Companion.getInstance().register(taskKey, new EventBus.Listener() {
            @Override
            public void onLabel(Object key, String label) {
            }

            @Override
            public void onCount(Object key, int size) {
                // Each count reported for the task is shown as upload progress in the status
                // label.
                statusView.setText(getString(StringRes.upload_progress, size));
            }

            @Override
            public void onText(Object key, String text) {
            }
        });
        FileUploadModel.getInstance().uploadFile(taskKey, path, taskKey, new FileUploadModel.UploadListener() {
            @Override
            public void onSuccess(String response) {
                // The listener is removed before the destroyed check, so it is released even when
                // the screen is gone.
                EventBus.Companion.getInstance().unregister(taskKey);
                if (isDestroyed()) {
                    return;
                }
                if (front) {
                    frontUploading = false;
                    // The response string becomes the URL that submit sends for this side.
                    frontUrl = response;
                    frontPath = path;
                    Glide.with(RealNameSubmitActivity.this).load(new File(path)).into(wkVBinding.secondIcon);
                    wkVBinding.thirdLabel.setText(StringRes.image_uploaded);
                } else {
                    backUploading = false;
                    backUrl = response;
                    backPath = path;
                    Glide.with(RealNameSubmitActivity.this).load(new File(path)).into(wkVBinding.iconView);
                    wkVBinding.titleView.setText(StringRes.image_uploaded);
                }
                statusView.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                // An error leaves the side's URL unchanged, so an earlier successful upload for
                // that side still counts.
                EventBus.Companion.getInstance().unregister(taskKey);
                if (front) frontUploading = false;
                else backUploading = false;
                statusView.setVisibility(View.GONE);
                showToast(getString(StringRes.upload_failed));
            }
        });
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Setting the id text fires the text watcher, and fillBirthdayFromId then runs once more
        // explicitly.
        wkVBinding.passwordField.setText(savedInstanceState.getString(StringDecoder._se_v1("").intern(), ""));
        wkVBinding.inputField.setText(savedInstanceState.getString(StringDecoder._se_v1("").intern(), ""));
        fillBirthdayFromId();
        // The URLs are restored so submit works without uploading again; previews are redrawn only
        // for sides whose local path was saved.
        frontUrl = savedInstanceState.getString(StringDecoder._se_v1("").intern());
        backUrl = savedInstanceState.getString(StringDecoder._se_v1("").intern());
        frontPath = savedInstanceState.getString(StringDecoder._se_v1("").intern());
        backPath = savedInstanceState.getString(StringDecoder._se_v1("").intern());
        if (!TextUtils.isEmpty(frontPath)) {
            Glide.with(this).load(new File(frontPath)).into(wkVBinding.secondIcon);
            wkVBinding.thirdLabel.setText(StringRes.image_uploaded);
        }
        if (!TextUtils.isEmpty(backPath)) {
            Glide.with(this).load(new File(backPath)).into(wkVBinding.iconView);
            wkVBinding.titleView.setText(StringRes.image_uploaded);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The keys must match those read in onRestoreInstanceState; the submitting and uploading
        // flags are not saved.
        super.onSaveInstanceState(outState);
        String name = wkVBinding.passwordField.getText().toString();
        outState.putString(StringDecoder._se_v1("").intern(), name);
        String idCard = wkVBinding.inputField.getText().toString();
        outState.putString(StringDecoder._se_v1("").intern(), idCard);
        outState.putString(StringDecoder._se_v1("").intern(), frontUrl);
        outState.putString(StringDecoder._se_v1("").intern(), backUrl);
        outState.putString(StringDecoder._se_v1("").intern(), frontPath);
        outState.putString(StringDecoder._se_v1("").intern(), backPath);
    }

    @Override
    protected void setTitle(TextView textView) {
        textView.setText(StringRes.real_name_title);
    }
}
