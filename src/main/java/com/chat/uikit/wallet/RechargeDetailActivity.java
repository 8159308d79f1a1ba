/*
 * Shows one recharge order, fetched by the order number passed in the intent, in either a
 * manual-transfer panel or an online-channel panel chosen by the type extra. The refresh, cancel
 * and submit actions each call WalletRepository, and on success they call loadDetail again so the
 * screen matches the server state. A payment voucher is sent in two steps: onActivityResult copies
 * the picked image into the cache directory and keeps its path in imagePath, then submitPayment
 * uploads that file and passes the returned path to uploadManualVoucher. The orderNo and
 * rechargeType fields are set once in initView and read by every later request.
 */
package com.chat.uikit.wallet;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import com.alibaba.fastjson2.JSONObject;
import com.bumptech.glide.Glide;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.WKApiConfig;
import com.chat.base.config.WKConfig;
import com.chat.uikit.wallet.entity.WalletManualRecharge;
import com.chat.uikit.wallet.entity.WalletRecharge;

import app.cache.remote.ApiCallback;
import app.download.FileUploadModel;
import app.ui.binding.ItemFormBinding;
import app.wallet2.WalletRepository;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import resources.StringRes;

public class RechargeDetailActivity extends WKBaseActivity<ItemFormBinding> {
    /**
     * Order number from the launching intent; initView finishes the activity when it is null, so
     * the click listeners and later requests never run without it.
     */
    private String orderNo;
    /**
     * Compared against a fixed string in loadDetail and cancelOrder to pick the manual or online
     * endpoints; any other value, including null, takes the online branch.
     */
    private String rechargeType;
    /**
     * Absolute path of the cached voucher copy; it stays null until an image is copied, and
     * submitPayment refuses to upload while it is null.
     */
    private String imagePath;

    @Override
    protected ItemFormBinding getViewBinding() {
        return ItemFormBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        orderNo = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        rechargeType = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        if (orderNo == null) {
            finish();
            return;
        }

        // Listeners are attached only after the order number check, and the first load runs at
        // once rather than waiting for the refresh button.
        wkVBinding.refreshButton.setOnClickListener(v -> loadDetail());
        wkVBinding.cancelButton.setOnClickListener(v -> cancelOrder());
        wkVBinding.pickImageButton.setOnClickListener(v -> openImagePicker());
        wkVBinding.submitButton.setOnClickListener(v -> submitPayment());
        loadDetail();
    }

    private void loadDetail() {
        // The panel visibility is switched before the request starts, so the matching panel is
        // already shown while the data loads.
        if (StringDecoder._se_v1("").intern().equals(rechargeType)) {
            wkVBinding.manualLayout.setVisibility(View.VISIBLE);
            wkVBinding.onlineLayout.setVisibility(View.GONE);
            WalletRepository.instance().getManualRecharge(orderNo, new ApiCallback<WalletManualRecharge>() {
                @Override
                public void onSuccess(WalletManualRecharge data) {
                    wkVBinding.orderNoText.setText(data.order_no);
                    // The server's yuan string is preferred; when it is null, the cents amount is
                    // formatted locally by WalletTextUtils.
                    ViewAnimations.setAnimatedText(wkVBinding.amountText, data.amount_yuan != null ? data.amount_yuan : WalletTextUtils.formatCents(data.amount_cents));
                    wkVBinding.statusText.setText(WalletTextUtils.normalizeCategory(data.status));
                    wkVBinding.payeeText.setText((data.display_name != null ? data.display_name : "") + StringDecoder._se_v1("").intern() + (data.payee_name != null ? data.payee_name : ""));
                    wkVBinding.accountText.setText(data.account_mask != null ? data.account_mask : "");
                    // The QR image is loaded only for a non-empty path, which is passed through
                    // WKApiConfig.getShowUrl before Glide loads it.
                    if (data.qr_image != null && !data.qr_image.isEmpty()) {
                        Glide.with(RechargeDetailActivity.this)
                                .load(WKApiConfig.getShowUrl(data.qr_image))
                                .into(wkVBinding.qrImage);
                    }
                    // The voucher upload section is visible only while the status equals one
                    // specific value and is hidden for every other status.
                    boolean pending = StringDecoder._se_v1("").intern().equals(data.status);
                    wkVBinding.voucherLayout.setVisibility(pending ? View.VISIBLE : View.GONE);
                    wkVBinding.rejectReasonText.setVisibility(data.reject_reason != null && !data.reject_reason.isEmpty() ? View.VISIBLE : View.GONE);
                    wkVBinding.rejectReasonText.setText(getString(StringRes.reject_reason_label) + StringDecoder._se_v1("").intern() + data.reject_reason);
                    // The cancel button appears for either of two status values.
                    wkVBinding.cancelButton.setVisibility(StringDecoder._se_v1("").intern().equals(data.status) || StringDecoder._se_v1("").intern().equals(data.status) ? View.VISIBLE : View.GONE);
                }

                @Override
                public void onFail(int code, String msg) {
                    showToast(msg);
                    finish();
                }
            });
        } else {
            wkVBinding.manualLayout.setVisibility(View.GONE);
            wkVBinding.onlineLayout.setVisibility(View.VISIBLE);
            WalletRepository.instance().getRecharge(orderNo, new ApiCallback<WalletRecharge>() {
                @Override
                public void onSuccess(WalletRecharge data) {
                    wkVBinding.orderNoText.setText(data.order_no);
                    ViewAnimations.setAnimatedText(wkVBinding.amountText, data.amount_yuan != null ? data.amount_yuan : WalletTextUtils.formatCents(data.amount_cents));
                    wkVBinding.statusText.setText(WalletTextUtils.normalizeCategory(data.status));
                    // A suffix and the test-mode label are appended to the channel name only for
                    // test orders.
                    wkVBinding.channelText.setText(WalletTextUtils.normalizeType(data.channel) + (data.is_test ? StringDecoder._se_v1("").intern() + getString(StringRes.test_mode) : ""));
                    // The notice is shown only for a test order with a non-null notice; otherwise
                    // its text is set to empty.
                    wkVBinding.testNoticeText.setVisibility(data.is_test && data.test_notice != null ? View.VISIBLE : View.GONE);
                    wkVBinding.testNoticeText.setText(data.test_notice != null ? data.test_notice : "");
                    wkVBinding.expireText.setText(getString(StringRes.expire_time_label) + StringDecoder._se_v1("").intern() + WalletTextUtils.formatTimestamp(data.expires_at));
                    wkVBinding.cancelButton.setVisibility(StringDecoder._se_v1("").intern().equals(data.status) ? View.VISIBLE : View.GONE);
                }

                @Override
                public void onFail(int code, String msg) {
                    showToast(msg);
                    finish();
                }
            });
        }
    }

    private void openImagePicker() {
        // Builds an implicit intent from a decoded action, category and MIME type; request code
        // 2001 is matched again in onActivityResult.
        Intent intent = new Intent(StringDecoder._se_v1("").intern());
        intent.addCategory(StringDecoder._se_v1("").intern());
        intent.setType(StringDecoder._se_v1("").intern());
        startActivityForResult(intent, 2001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, cancelled picks and results without a URI are ignored.
        if (requestCode == 2001 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            try {
                // Copy the picked image into the cache dir so it can be uploaded later
                File tempFile = new File(getCacheDir(), StringDecoder._se_v1("").intern() + System.currentTimeMillis() + StringDecoder._se_v1("").intern());
                // Try-with-resources closes both streams whether the copy finishes or throws.
                try (InputStream in = getContentResolver().openInputStream(uri);
                     FileOutputStream out = new FileOutputStream(tempFile)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) > 0) {
                        out.write(buffer, 0, len);
                    }
                }
                // The path is stored only after the whole copy succeeds, so a failed copy keeps
                // the previous selection, or null.
                imagePath = tempFile.getAbsolutePath();
                Glide.with(this)
                        .load(tempFile)
                        .into(wkVBinding.voucherImage);
                wkVBinding.voucherImage.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                showToast(getString(StringRes.image_read_failed));
            }
        }
    }

    private void submitPayment() {
        if (imagePath == null) {
            showToast(getString(StringRes.select_voucher_first));
            return;
        }
        // The transaction id is read at tap time and captured by the upload callbacks.
        String txId = wkVBinding.txIdInput.getText().toString().trim();
        String uid = WKConfig.getInstance().getUid();
        String fileName = StringDecoder._se_v1("").intern() + System.currentTimeMillis() + StringDecoder._se_v1("").intern();
        // The upload URL combines the base URL, the current uid and a file name built around the
        // current time.
        String url = WKApiConfig.baseUrl + StringDecoder._se_v1("").intern() + uid + StringDecoder._se_v1("").intern() + fileName;
        // The button stays disabled for the whole upload-then-record chain, and each final
        // callback enables it again, which stops duplicate submissions.
        wkVBinding.submitButton.setEnabled(false);
        FileUploadModel.getInstance().uploadFileSimple(url, imagePath, new FileUploadModel.UploadListener() {
            @Override
            public void onSuccess(String path) {
                // The path reported by the upload is sent with the order number and transaction id
                // to attach the voucher to the order.
                WalletRepository.instance().uploadManualVoucher(orderNo, path, txId, new ApiCallback<WalletManualRecharge>() {
                    @Override
                    public void onSuccess(WalletManualRecharge data) {
                        wkVBinding.submitButton.setEnabled(true);
                        showToast(getString(StringRes.voucher_submitted));
                        // Reloading updates the status and therefore whether the voucher section
                        // is still shown.
                        loadDetail();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        wkVBinding.submitButton.setEnabled(true);
                        showToast(msg);
                    }
                });
            }

            @Override
            public void onError() {
                wkVBinding.submitButton.setEnabled(true);
                showToast(getString(StringRes.upload_failed));
            }
        });
    }

    private void cancelOrder() {
        // The same type check as in loadDetail picks the close endpoint; on failure only a toast
        // is shown and the screen stays open.
        if (StringDecoder._se_v1("").intern().equals(rechargeType)) {
            WalletRepository.instance().closeManualRecharge(orderNo, new ApiCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject data) {
                    showToast(getString(StringRes.recharge_closed));
                    loadDetail();
                }

                @Override
                public void onFail(int code, String msg) {
                    showToast(msg);
                }
            });
        } else {
            WalletRepository.instance().closeRecharge(orderNo, new ApiCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject data) {
                    showToast(getString(StringRes.recharge_closed));
                    loadDetail();
                }

                @Override
                public void onFail(int code, String msg) {
                    showToast(msg);
                }
            });
        }
    }

    @Override
    protected void setTitle(TextView textView) {
        textView.setText(StringRes.recharge_detail);
    }
}
