/*
 * Collects an amount, an optional packet count and a blessing message, checks them, and sends a
 * red packet to a private chat or a group. initView reads the target from intent extras, sets up
 * the fixed/random split switch for groups, and attaches text watchers so updateSendState
 * re-checks the form on every edit. A send press passes a real-name check, then local checks in
 * doSend, then a fresh account fetch that checks the transaction password and balance, then a
 * password dialog whose result goes to sendPacket. The sending flag blocks repeat sends while a
 * request runs. A request key built from the send parameters is mapped to an id by
 * WalletRepository, and that id is evicted only on success.
 */
package com.chat.uikit.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import static apkmanager.stringen.v1.StringDecoder._se_v1;

import app.cache.remote.ApiCallback;
import app.ui.binding.FormBinding;
import app.wallet2.WalletRepository;

import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.wallet.entity.WalletAccount;
import com.chat.uikit.wallet.entity.WalletRedPacket;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;

import resources.ColorRes;
import resources.DrawableRes;
import resources.StringRes;

/** Send red packet screen with private/group modes and password-backed sending. */
public class RedPacketSendActivity extends WKBaseActivity<FormBinding> {
    /**
     * Source type from the intent; it is compared against fixed values in initView and sendPacket
     * to choose between group and private behaviour.
     */
    private String sourceType = _se_v1("").intern();
    private String fromUid;
    private String channelId;
    private boolean isGroup;
    private boolean randomSplit;
    private boolean sending;
    /**
     * Upper bound for the packet count. It starts at 100 and is replaced by loadMemberCount for
     * groups, which also falls back to 100 when no positive count is found.
     */
    private int memberCount = 100;
    /**
     * Half the inner width of the mode switch in pixels, set after layout by updateSliderWidth. It
     * stays zero until then, and moveSlider does nothing while it is zero.
     */
    private int halfWidth;
    /**
     * Id of the last sent packet, taken from the success response and passed to the detail screen;
     * null before any successful send.
     */
    private String packetId;

    @Override protected FormBinding getViewBinding() { return FormBinding.inflate(getLayoutInflater()); }
    @Override protected int getRightIvResourceId(ImageView iv) { return DrawableRes.ic_transaction_records; }
    @Override
    protected void initView() {
        // A null source type is replaced with a fixed default before the comparisons below.
        sourceType = getIntent().getStringExtra(_se_v1("").intern());
        if (sourceType == null) sourceType = _se_v1("").intern();
        fromUid = getIntent().getStringExtra(_se_v1("").intern());
        channelId = getIntent().getStringExtra(_se_v1("").intern());
        String name = getIntent().getStringExtra(_se_v1("").intern());
        // isGroup decides which controls are shown and whether count checks run in doSend and
        // updateSendState.
        isGroup = _se_v1("").intern().equals(sourceType);
        wkVBinding.targetText.setText(getString(isGroup ? StringRes.group_red_packet_to : StringRes.private_red_packet_to) + _se_v1("").intern() + (name == null ? "" : name));
        if (isGroup) {
            wkVBinding.modeSwitchLayout.setVisibility(View.VISIBLE);
            randomSplit = false;
            wkVBinding.countLayout.setVisibility(View.VISIBLE);
            // Member count is loaded before setSplitMode, because its updateSendState call checks
            // the count against memberCount.
            loadMemberCount();
            setSplitMode(false, false);
        } else {
            wkVBinding.modeSwitchLayout.setVisibility(View.GONE);
            wkVBinding.countLayout.setVisibility(View.GONE);
        }
        // Prefills the default blessing only when the message field is empty.
        if (wkVBinding.messageEdit.getText().length() == 0) wkVBinding.messageEdit.setText(StringRes.default_blessing);
        // Posted so the switch width is read after layout; before layout getWidth returns zero.
        wkVBinding.modeSwitchLayout.post(this::updateSliderWidth);
        wkVBinding.fixedOptionText.setOnClickListener(this::onLeftOptionClick);
        wkVBinding.randomOptionText.setOnClickListener(this::onRightOptionClick);
        // One watcher is shared by the amount and count fields and re-checks the form after each
        // change.
        TextWatcher watcher = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) { updateSendState(); }
        };
        wkVBinding.amountEdit.addTextChangedListener(watcher); wkVBinding.countEdit.addTextChangedListener(watcher);
        wkVBinding.amountEdit.requestFocus();
        ViewAnimations.addPressScaleEffect(wkVBinding.sendButton);
        ViewAnimations.addPressScaleEffect(wkVBinding.detailButton);
        ViewAnimations.addPressScaleEffect(wkVBinding.backButton);
        wkVBinding.sendButton.setOnClickListener(this::onSendClick);
        wkVBinding.detailButton.setOnClickListener(this::onDetailClick);
        wkVBinding.backButton.setOnClickListener(this::onBackClick);
        // Sets the initial enabled state of the send button from the current field contents.
        updateSendState();
        loadBalance();
        animateVisibleViews();
    }
    /**
     * Fades in the visible sections one after another, 80 ms apart by array index. Hidden views
     * keep their index, so the send button at index 4 always starts at 320 ms.
     */
    private void animateVisibleViews() {
        LinearLayout header = wkVBinding.headerLayout;
        FrameLayout amount = wkVBinding.modeSwitchLayout;
        LinearLayout message = wkVBinding.messageLayout;
        LinearLayout split = wkVBinding.splitLayout;
        Button send = wkVBinding.sendButton;
        View[] targets = {header, amount, message, split, send};
        for (int i = 0; i < targets.length; i++) {
            View view = targets[i];
            if (view.getVisibility() == View.VISIBLE) {
                view.postDelayed(() -> ViewAnimations.fadeSlideIn(view), i * 80);
            }
        }
    }
    private void onBackClick(View view) { finish(); }
    private void onSendClick(View view) { checkAndSend(); }
    /**
     * Opens the detail screen for packetId, which is null until a send succeeds.
     */
    private void onDetailClick(View view) { Intent s = new Intent(this, RedPacketDetailActivity.class); s.putExtra(_se_v1("").intern(), packetId); startActivity(s); }
    private void onLeftOptionClick(View view) { setSplitMode(false, true); }
    private void onRightOptionClick(View view) { setSplitMode(true, true); }
    @Override protected void rightLayoutClick() { super.rightLayoutClick(); startActivity(new Intent(this, TransactionRecordActivity.class)); }
    @Override protected void setTitle(TextView titleTv) { titleTv.setText(StringRes.send_red_packet); }

    private void loadBalance() {
        WalletRepository.instance().getAccount(new ApiCallback<WalletAccount>() {
            // The balance line stays hidden if the fetch fails or returns null.
            @Override public void onSuccess(WalletAccount data) { if (data != null) { wkVBinding.balanceText.setVisibility(View.VISIBLE); wkVBinding.balanceText.setText(getString(StringRes.balance_format, WalletTextUtils.formatCents(data.balance_cents))); } }
            @Override public void onFail(int code, String msg) {}
        });
    }
    private void checkAndSend() {
        // Ignores presses while a request is in flight; doSend runs through the real-name guard.
        if (sending) return;
        RealNameGuard.runIfRealNameVerified(this, this::doSend);
    }
    private void doSend() {
        // Amount is in cents; a non-positive result stops the send with an alert.
        long cents = parseAmount(); if (cents <= 0L) { SoundEffects.playAlert(this); showToast(getString(StringRes.enter_amount)); return; }
        // Type for a fixed split; it is replaced only when a group send uses random split.
        String type = _se_v1("").intern();
        int count = 1;
        if (isGroup) {
            // Count must be between 1 and memberCount; parseCount gives -1 for non-numeric text,
            // so that text fails here.
            count = parseCount(); if (count < 1 || count > memberCount) { SoundEffects.playAlert(this); showToast(getString(StringRes.count_out_of_range, memberCount)); return; }
            // Each packet needs at least one cent, so 5 cents cannot be split into 6 packets.
            if (cents < count) { SoundEffects.playAlert(this); showToast(getString(StringRes.amount_less_than_count)); return; }
            if (randomSplit) type = _se_v1("").intern();
            // A fixed split needs exact division: 100 cents over 3 packets leaves 1 and is
            // rejected, while 99 over 3 gives 33 each.
            if (!randomSplit && cents % count != 0L) { SoundEffects.playAlert(this); showToast(getString(StringRes.amount_not_divisible)); return; }
        }
        // The length limit applies to the trimmed message, which is also the text that is sent.
        String message = wkVBinding.messageEdit.getText().toString().trim(); if (message.length() > 200) { SoundEffects.playAlert(this); showToast(getString(StringRes.message_too_long)); return; }
        final int finalCount = count; final String finalType = type;
        // The account is fetched again rather than reusing loadBalance's result, so the password
        // and balance checks use current data.
        WalletRepository.instance().getAccount(new ApiCallback<WalletAccount>() {
            @Override public void onSuccess(WalletAccount account) {
                // A null account, or one without a transaction password, opens the password setup
                // screen instead of sending.
                if (account == null || !account.has_tx_password) { showToast(getString(StringRes.set_tx_password_first)); Intent i = new Intent(RedPacketSendActivity.this, TxPasswordActivity.class); i.putExtra(_se_v1("").intern(), _se_v1("").intern()); startActivity(i); return; }
                if (cents > account.balance_cents) { SoundEffects.playAlert(RedPacketSendActivity.this); showToast(getString(StringRes.insufficient_balance)); return; }
                // The dialog callback receives the entered password and hands it to sendPacket
                // with the values checked above.
                PasswordDialog.show(RedPacketSendActivity.this, getString(StringRes.enter_tx_password), pwd -> sendPacket(cents, finalCount, finalType, message, pwd));
            }
            @Override public void onFail(int code, String msg) { showToast(msg); }
        });
    }
    private void sendPacket(long cents, int count, String type, String message, String pwd) {
        // Locks the form before the request starts, so a second press cannot start another one.
        sending = true; wkVBinding.sendButton.setEnabled(false); wkVBinding.sendButton.setAlpha(0.45f); wkVBinding.loadingView.setVisibility(View.VISIBLE);
        // The request key is built from the send parameters, so identical group sends (channel,
        // type, amount, count, message) or identical private sends (user, amount, message) give
        // the same key. The private key leaves out type and count.
        StringBuilder key = new StringBuilder(); String sep = _se_v1("").intern();
        if (_se_v1("").intern().equals(sourceType)) {
            key.append(_se_v1("").intern()).append(channelId).append(sep).append(type).append(sep).append(cents).append(sep).append(count).append(sep).append(message);
        } else {
            key.append(_se_v1("").intern()).append(fromUid).append(sep).append(cents).append(sep).append(message);
        }
        String requestKey = key.toString();
        ApiCallback<WalletRedPacket> callback = new ApiCallback<WalletRedPacket>() {
            @Override public void onSuccess(WalletRedPacket data) {
                // The id for this key is dropped only after success, so a retry after a failure
                // gets the same id from getOrCreateId.
                WalletRepository.evictId(requestKey);
                sending = false; wkVBinding.sendButton.setEnabled(true); wkVBinding.loadingView.setVisibility(View.GONE);
                // Swaps the form for the success view; the coin sound follows the success sound
                // after 250 ms.
                wkVBinding.formLayout.setVisibility(View.GONE); wkVBinding.successLayout.setVisibility(View.VISIBLE);
                wkVBinding.successAmountText.setText(_se_v1("").intern() + WalletTextUtils.formatCents(cents)); packetId = data.packet_id;
                ViewAnimations.fadeScaleIn(wkVBinding.successIcon); ViewAnimations.burstParticles(wkVBinding.successIcon); SoundEffects.playSuccess(RedPacketSendActivity.this); wkVBinding.successIcon.postDelayed(() -> SoundEffects.playCoin(RedPacketSendActivity.this), 250);
            }
            @Override public void onFail(int code, String msg) {
                // A failure re-enables sending and lets updateSendState work out the button state
                // again from the fields.
                sending = false; wkVBinding.sendButton.setEnabled(true); updateSendState(); wkVBinding.loadingView.setVisibility(View.GONE); SoundEffects.playAlert(RedPacketSendActivity.this); showToast(msg);
            }
        };
        // The group or private endpoint is chosen by a separate comparison on sourceType, not by
        // isGroup.
        if (_se_v1("").intern().equals(sourceType)) WalletRepository.instance().sendGroupPacket(channelId, type, cents, count, message, pwd, WalletRepository.getOrCreateId(requestKey), callback);
        else WalletRepository.instance().sendPrivatePacket(fromUid, cents, message, pwd, WalletRepository.getOrCreateId(requestKey), callback);
    }
    private void loadMemberCount() {
        // Reads the member count of channel type 2 from the local member store; any exception is
        // swallowed and treated as no count.
        int count = 0; try { count = WKIM.getInstance().getChannelMembersManager().getMemberCount(channelId, (byte) 2); } catch (Exception ignored) {}
        // Falls back to an Integer in the channel's remote extra map; values of other types are
        // ignored.
        if (count <= 0) { try { WKChannel channel = WKIM.getInstance().getChannelManager().getChannel(channelId, (byte) 2); if (channel != null && channel.remoteExtraMap != null) { Object value = channel.remoteExtraMap.get(_se_v1("").intern()); if (value instanceof Integer) count = (Integer) value; } } catch (Exception ignored) {} }
        // If neither source gives a positive count, 100 is used as the limit.
        if (count <= 0) count = 100; memberCount = count; wkVBinding.memberCountText.setText(getString(StringRes.member_count_hint, count));
    }
    private void updateSendState() {
        // Shows the total and mirrors doSend's amount and count rules to decide whether send is
        // enabled; doSend still checks everything again.
        long cents = parseAmount(); boolean valid = cents > 0L; wkVBinding.totalAmountText.setText(_se_v1("").intern() + (valid ? WalletTextUtils.formatCents(cents) : _se_v1("").intern()));
        // For groups the per-packet hint is refreshed together with the count check.
        if (valid && isGroup) { int count = parseCount(); boolean countOk = count >= 1 && count <= memberCount && cents >= count; valid = countOk && (randomSplit || cents % count == 0L); updatePerPacketHint(cents, count); }
        else wkVBinding.perPacketHint.setVisibility(View.GONE);
        // State changes only when validity flips, so the fade does not restart on every keystroke.
        if (wkVBinding.sendButton.isEnabled() != valid) { wkVBinding.sendButton.setEnabled(valid); wkVBinding.sendButton.animate().alpha(valid ? 1f : 0.45f).setDuration(150).start(); }
    }
    private void updatePerPacketHint(long cents, int count) {
        // The hint is hidden in random mode, for private sends, and for any invalid amount or
        // count.
        if (!isGroup || randomSplit || cents <= 0L || count < 1 || count > memberCount) { wkVBinding.perPacketHint.setVisibility(View.GONE); return; }
        // Shows the exact per-packet amount, for example 100 cents over 4 gives 25, or the
        // not-divisible message.
        wkVBinding.perPacketHint.setVisibility(View.VISIBLE); if (cents % count == 0L) wkVBinding.perPacketHint.setText(getString(StringRes.per_packet_amount, WalletTextUtils.formatCents(cents / count))); else wkVBinding.perPacketHint.setText(StringRes.amount_not_divisible);
    }
    /**
     * Returns -1 for empty or non-numeric input, which every count check treats as out of range.
     */
    private int parseCount() { try { return Integer.parseInt(wkVBinding.countEdit.getText().toString().trim()); } catch (Exception e) { return -1; } }
    private long parseAmount() { return WalletTextUtils.parseCents(wkVBinding.amountEdit.getText().toString()); }
    /**
     * Slider width is half the switch's inner width; while layout has not yet produced a width,
     * the slider is left unchanged.
     */
    private void updateSliderWidth() { ViewGroup.LayoutParams params = wkVBinding.sliderView.getLayoutParams(); halfWidth = (wkVBinding.modeSwitchLayout.getWidth() - wkVBinding.modeSwitchLayout.getPaddingLeft() - wkVBinding.modeSwitchLayout.getPaddingRight()) / 2; if (halfWidth > 0) { params.width = halfWidth; wkVBinding.sliderView.setLayoutParams(params); moveSlider(false); } }
    /**
     * Random mode puts the slider on the right half and fixed mode puts it on the left.
     */
    private void moveSlider(boolean animate) { if (halfWidth <= 0) return; float target = randomSplit ? halfWidth : 0f; if (animate) wkVBinding.sliderView.animate().translationX(target).setDuration(200).start(); else wkVBinding.sliderView.setTranslationX(target); }
    /**
     * A repeat click on the current option is ignored, but calls without animation from init and
     * restore always reapply colours, slider position and validation.
     */
    private void setSplitMode(boolean random, boolean animate) { if (randomSplit == random && animate) return; randomSplit = random; wkVBinding.fixedOptionText.setTextColor(ContextCompat.getColor(this, random ? ColorRes.option_text_normal : ColorRes.option_text_selected)); wkVBinding.randomOptionText.setTextColor(ContextCompat.getColor(this, randomSplit ? ColorRes.option_text_selected : ColorRes.option_text_normal)); if (isGroup) wkVBinding.countLayout.setVisibility(View.VISIBLE); else wkVBinding.countLayout.setVisibility(View.GONE); moveSlider(animate); if (animate) SoundEffects.playSend(this); updateSendState(); }
    /**
     * Saves the three field texts and the split mode for onRestoreInstanceState.
     */
    @Override protected void onSaveInstanceState(Bundle outState) { super.onSaveInstanceState(outState); outState.putString(_se_v1("").intern(), wkVBinding.amountEdit.getText().toString()); outState.putString(_se_v1("").intern(), wkVBinding.countEdit.getText().toString()); outState.putString(_se_v1("").intern(), wkVBinding.messageEdit.getText().toString()); outState.putBoolean(_se_v1("").intern(), randomSplit); }
    /**
     * Restores the texts with empty defaults and reapplies the split mode without animation or
     * sound.
     */
    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) { super.onRestoreInstanceState(savedInstanceState); wkVBinding.amountEdit.setText(savedInstanceState.getString(_se_v1("").intern(), "")); wkVBinding.countEdit.setText(savedInstanceState.getString(_se_v1("").intern(), "")); wkVBinding.messageEdit.setText(savedInstanceState.getString(_se_v1("").intern(), "")); setSplitMode(savedInstanceState.getBoolean(_se_v1("").intern(), false), false); }
}
