/*
 * Top-up screen: an amount field with five preset buttons, a list of payment-method rows, and a
 * submit button. Three fixed rows are added at once, and one row per manual channel is appended
 * when WalletRepository returns the channel list. Tapping an enabled row sets selectedMethod and
 * selectedChannelId, and refreshSelection then redraws every row's check icon by comparing those
 * fields with each row's tag. Submitting parses the amount, rejects some methods, and calls either
 * createManualRecharge or createRecharge with an id from WalletRepository.getOrCreateId. On
 * success it opens RechargeDetailActivity with the order number. The submitting flag blocks a
 * second request while one is outstanding.
 */
package com.chat.uikit.wallet;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import app.ui.binding.ImageTextBinding;
import app.ui.binding.ProgressFormBinding;
import app.cache.remote.ApiCallback;
import app.wallet2.WalletRepository;

import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.wallet.entity.WalletManualChannel;
import com.chat.uikit.wallet.entity.WalletManualRecharge;
import com.chat.uikit.wallet.entity.WalletRecharge;

import java.util.ArrayList;
import java.util.List;

import resources.DrawableRes;
import resources.StringRes;
import resources.ViewIds;

public class RechargeActivity extends WKBaseActivity<ProgressFormBinding> {

    /**
     * Starts as a fixed StringDecoder string and is compared with row tags in refreshSelection and
     * with method strings in submitRecharge.
     */
    private String selectedMethod = StringDecoder._se_v1("").intern();
    /**
     * Set only from manual-channel rows; fixed rows set it to null.
     */
    private String selectedChannelId;
    private boolean submitting;
    /**
     * Raised while selectPresetAmount writes the field so the watcher does not clear highlights in
     * the middle of that sequence.
     */
    private boolean ignoreTextChange;
    private final List<WalletManualChannel> channels = new ArrayList<>();
    /**
     * Every payment row in insertion order; refreshSelection walks all of them.
     */
    private final List<View> channelViews = new ArrayList<>();

    @Override
    protected ProgressFormBinding getViewBinding() {
        return ProgressFormBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView textView) {
        textView.setText(StringRes.rechargeTitle);
    }

    @Override
    protected void initView() {
        WindowInsetsHelper.applyBottomInsets(this, wkVBinding.firstRow);
        // The labels are wired out of order: fourthLabel gives the second preset, secondLabel the
        // third, and thirdLabel the fourth.
        wkVBinding.firstLabel.setOnClickListener(this::onFirstPresetClick);
        wkVBinding.fourthLabel.setOnClickListener(this::onSecondPresetClick);
        wkVBinding.secondLabel.setOnClickListener(this::onThirdPresetClick);
        wkVBinding.thirdLabel.setOnClickListener(this::onFourthPresetClick);
        wkVBinding.fifthLabel.setOnClickListener(this::onFifthPresetClick);
        wkVBinding.inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // A user edit means the amount may no longer match a preset, so every preset
                // highlight is dropped.
                if (!ignoreTextChange) {
                    clearSelection();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });

        // The first two rows are added disabled (dimmed, with a toast on tap); only the third
        // fixed row can be selected.
        addItemWithoutDetail(DrawableRes.firstRechargeOptionIcon, getString(StringRes.firstRechargeOptionName),
                getString(StringRes.disabledRechargeOptionDescription),
                StringDecoder._se_v1("").intern(), false);
        addItemWithoutDetail(DrawableRes.secondRechargeOptionIcon, getString(StringRes.secondRechargeOptionName),
                getString(StringRes.disabledRechargeOptionDescription),
                StringDecoder._se_v1("").intern(), false);
        addItemWithoutDetail(DrawableRes.thirdRechargeOptionIcon, getString(StringRes.thirdRechargeOptionName),
                getString(StringRes.thirdRechargeOptionDescription),
                StringDecoder._se_v1("").intern(), true);
        // Asynchronous; channel rows are appended after the fixed rows whenever the response
        // arrives.
        loadChannels();
        wkVBinding.submitButton.setOnClickListener(this::onConfirmClick);
        wkVBinding.sixthLabel.setOnClickListener(this::onRecordClick);
    }


    private void addItemWithoutDetail(int iconRes, String name, String desc, String method, boolean enabled) {
        addItem(iconRes, name, desc, method, null, enabled);
    }

    /**
     * Builds one row and tags it with the method, or with the method plus a StringDecoder
     * separator and channelId for channel rows, because refreshSelection matches selection against
     * that tag. Calling refreshSelection after each add gives the new row the correct check icon.
     */
    private void addItem(int iconRes, String name, String desc, String method, String channelId, boolean enabled) {
        ImageTextBinding cell = ImageTextBinding.inflate(LayoutInflater.from(this));
        cell.secondImageView.setImageResource(iconRes);
        cell.firstTextView.setText(name);
        cell.secondTextView.setText(desc);
        View root = cell.getRoot();
        root.setTag(method + (channelId == null ? "" : StringDecoder._se_v1("").intern() + channelId));
        if (!enabled) {
            root.setAlpha(0.5f);
        }
        root.setOnClickListener(v -> selectItem(enabled, method, channelId, v));
        wkVBinding.secondRow.addView(root);
        channelViews.add(root);
        refreshSelection();
    }

    /**
     * Disabled rows only show a toast and never change the selection.
     */
    private void selectItem(boolean enabled, String method, String channelId, View v) {
        if (!enabled) {
            showToast(getString(StringRes.rechargeMethodUnavailable));
            return;
        }
        selectedMethod = method;
        selectedChannelId = channelId;
        refreshSelection();
        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        InputUtils.playSend(this);
    }

    /**
     * Each preset handler passes its own fixed amount string.
     */
    private void onFirstPresetClick(View v) {
        selectPresetAmount(v, StringDecoder._se_v1("").intern());
    }

    private void onSecondPresetClick(View v) {
        selectPresetAmount(v, StringDecoder._se_v1("").intern());
    }

    private void onThirdPresetClick(View v) {
        selectPresetAmount(v, StringDecoder._se_v1("").intern());
    }

    private void onFourthPresetClick(View v) {
        selectPresetAmount(v, StringDecoder._se_v1("").intern());
    }

    private void onFifthPresetClick(View v) {
        selectPresetAmount(v, StringDecoder._se_v1("").intern());
    }

    private void onConfirmClick(View v) {
        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        submitRecharge();
    }

    private void onRecordClick(View v) {
        startActivity(new Intent(this, RechargeRecordActivity.class));
    }

    private void loadChannels() {
        WalletRepository.instance().listManualChannels(new ApiCallback() {
            // Helper inside the callback, not an override; onSuccess casts the result to a List
            // and forwards it here. A null result adds no rows.
            public void onChannelsLoaded(List result) {
                channels.clear();
                if (result != null) {
                    channels.addAll(result);
                }
                for (WalletManualChannel channel : channels) {
                    addItem(DrawableRes.manualChannelIcon,
                            getString(StringRes.manualChannelPrefix) + StringDecoder._se_v1("").intern() + channel.display_name,
                            channel.account_mask != null ? channel.account_mask : "",
                            StringDecoder._se_v1("").intern(),
                            channel.channel_id,
                            true);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(Object o) {
                onChannelsLoaded((List) o);
            }
        });
    }

    /**
     * setText runs the TextWatcher synchronously, so the flag must be raised before it and lowered
     * after. The cursor moves to the end, then every preset is cleared and only the tapped view is
     * marked selected.
     */
    private void selectPresetAmount(View v, String amount) {
        ignoreTextChange = true;
        wkVBinding.inputField.setText(amount);
        wkVBinding.inputField.setSelection(amount.length());
        ignoreTextChange = false;
        clearSelection();
        v.setSelected(true);
        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
    }

    private void submitRecharge() {
        // Prevents a second request while one is outstanding; both onFail and the success handler
        // reset it.
        if (submitting) {
            return;
        }
        // Zero or negative results, from the parse or the input, are rejected before any network
        // call.
        long amount = AmountFormatter.parseCents(wkVBinding.inputField.getText().toString());
        if (amount <= 0) {
            showToast(getString(StringRes.invalidRechargeAmount));
            return;
        }
        // These two method values get the same unavailable toast as a disabled row.
        if (StringDecoder._se_v1("").intern().equals(selectedMethod) || StringDecoder._se_v1("").intern().equals(selectedMethod)) {
            showToast(getString(StringRes.rechargeMethodUnavailable));
            return;
        }
        // Busy state is set before the request, and every callback path below restores the button
        // and progress bar.
        submitting = true;
        wkVBinding.submitButton.setEnabled(false);
        wkVBinding.progressBar.setVisibility(View.VISIBLE);

        if (StringDecoder._se_v1("").intern().equals(selectedMethod)) {
            // Key made from the channel id and the amount; evictId runs only on success, so after
            // onFail the key is still held for the next attempt with the same channel and amount.
            String cacheKey = StringDecoder._se_v1("").intern() + selectedChannelId + StringDecoder._se_v1("").intern() + amount;
            WalletRepository.instance().createManualRecharge(
                    selectedChannelId,
                    amount,
                    WalletRepository.getOrCreateId(cacheKey),
                    new ApiCallback() {
                        public void onManualRechargeCreated(WalletManualRecharge result) {
                            WalletRepository.evictId(cacheKey);
                            submitting = false;
                            wkVBinding.submitButton.setEnabled(true);
                            wkVBinding.progressBar.setVisibility(View.GONE);
                            Intent intent = new Intent(RechargeActivity.this, RechargeDetailActivity.class);
                            // Passes the created order's order_no plus a second fixed extra to the
                            // detail screen.
                            intent.putExtra(StringDecoder._se_v1("").intern(), result.order_no);
                            intent.putExtra(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                            startActivity(intent);
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            submitting = false;
                            wkVBinding.submitButton.setEnabled(true);
                            wkVBinding.progressBar.setVisibility(View.GONE);
                            showToast(msg);
                        }

                        @Override
                        public void onSuccess(Object o) {
                            onManualRechargeCreated((WalletManualRecharge) o);
                        }
                    }
            );
            // Stops the standard createRecharge path below from also running.
            return;
        }

        // Key made from the amount alone; as in the manual branch, it is evicted only after
        // success.
        String cacheKey = StringDecoder._se_v1("").intern() + amount;
        WalletRepository.instance().createRecharge(
                amount,
                StringDecoder._se_v1("").intern(),
                WalletRepository.getOrCreateId(cacheKey),
                new ApiCallback() {
                    public void onRechargeCreated(WalletRecharge result) {
                        WalletRepository.evictId(cacheKey);
                        submitting = false;
                        wkVBinding.submitButton.setEnabled(true);
                        wkVBinding.progressBar.setVisibility(View.GONE);
                        Intent intent = new Intent(RechargeActivity.this, RechargeDetailActivity.class);
                        intent.putExtra(StringDecoder._se_v1("").intern(), result.order_no);
                        intent.putExtra(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                        startActivity(intent);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        submitting = false;
                        wkVBinding.submitButton.setEnabled(true);
                        wkVBinding.progressBar.setVisibility(View.GONE);
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        onRechargeCreated((WalletRecharge) o);
                    }
                }
        );
    }

    /**
     * A row is checked when its tag equals selectedMethod. A channel row is also checked when
     * selectedMethod equals the channel method string and the tag equals that string plus
     * selectedChannelId. Every row layout must contain checkIcon.
     */
    private void refreshSelection() {
        for (View view : channelViews) {
            String method = (String) view.getTag();
            boolean selected = method != null && (method.equals(selectedMethod)
                    || StringDecoder._se_v1("").intern().equals(selectedMethod) && method.equals(StringDecoder._se_v1("").intern() + selectedChannelId));
            ImageView check = view.findViewById(ViewIds.checkIcon);
            check.setImageResource(selected ? DrawableRes.optionChecked : DrawableRes.optionUnchecked);
        }
    }

    /**
     * Resets only the five preset amount buttons; payment-row checks are handled separately by
     * refreshSelection.
     */
    private void clearSelection() {
        wkVBinding.firstLabel.setSelected(false);
        wkVBinding.fourthLabel.setSelected(false);
        wkVBinding.secondLabel.setSelected(false);
        wkVBinding.thirdLabel.setSelected(false);
        wkVBinding.fifthLabel.setSelected(false);
    }
}
