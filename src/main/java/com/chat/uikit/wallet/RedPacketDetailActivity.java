/*
 * Shows one red packet's details and lets the current user claim it. loadPacket fetches the packet
 * from WalletRepository and redraws the header, the claim list, the claim button and the hint
 * lines from the result; claimRedPacket sends the claim, animates the user's share on success and
 * then calls loadPacket again after a short delay. The two callbacks share the packet, claimed,
 * claimedAmount and bestLuck fields, so a reload can still show the user's own share and run the
 * list animation once after a claim.
 */
package com.chat.uikit.wallet;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.WKConfig;
import com.chat.uikit.chat.msgmodel.WKRedPacketClaimTipContent;
import com.chat.uikit.wallet.entity.WalletClaim;
import com.chat.uikit.wallet.entity.WalletClaimResult;
import com.chat.uikit.wallet.entity.WalletRedPacket;

import app.cache.remote.ApiCallback;
import databinding.RedPacketDetailBinding;
import app.wallet2.WalletRepository;

import resources.ColorRes;
import resources.LayoutIds;
import resources.StringRes;
import resources.ViewIds;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RedPacketDetailActivity extends WKBaseActivity<RedPacketDetailBinding> {
    private String packetId;
    /**
     * Last packet returned by loadPacket; the claim callback reads its channel, scope and sender
     * and skips the tip insert while it is still null.
     */
    private WalletRedPacket packet;
    /**
     * Set on the first successful load.
     */
    private boolean animated;
    /**
     * Set by a successful claim and cleared by the next load, which then runs the fade-in on the
     * claim list exactly once.
     */
    private boolean claimed;
    private boolean bestLuck;
    /**
     * Kept across reloads so that each redraw can still show the user's share, which the packet
     * data alone does not carry in this class.
     */
    private String claimedAmount;
    /**
     * Bound to the main looper so the delayed reload after a claim runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected RedPacketDetailBinding getViewBinding() {
        return RedPacketDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        packetId = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        // Without a packet id nothing can be loaded, so the screen closes before any listener is
        // attached.
        if (packetId == null) {
            finish();
            return;
        }
        ViewAnimations.addPressScaleEffect(wkVBinding.claimBtn);
        wkVBinding.claimBtn.setOnClickListener(view -> onClaimClick(view));
        wkVBinding.retryBtn.setOnClickListener(view -> onRefreshClick(view));
        loadPacket();
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(StringRes.red_packet_detail_title);
    }

    /**
     * The same call serves the first load, the retry button, the reload after a successful claim
     * and the reload after a failed claim, so every view it touches is reset on each run.
     */
    private void loadPacket() {
        WalletRepository.instance().getPacket(packetId, new ApiCallback() {
            public void onPacket(WalletRedPacket p) {
                packet = p;
                wkVBinding.errorLayout.setVisibility(View.GONE);
                wkVBinding.contentLayout.setVisibility(View.VISIBLE);
                if (!animated) {
                    animated = true;
                    ViewAnimations.fadeSlideIn(wkVBinding.headerLayout);
                }

                // A null or empty sender name falls back to the sender uid, which also feeds the
                // avatar initial.
                String senderName = (p.sender_name != null && !p.sender_name.isEmpty()) ? p.sender_name : p.sender_uid;
                wkVBinding.senderAvatarTv.setText(firstCharOf(senderName));
                wkVBinding.greetingTv.setText(p.greeting != null ? p.greeting : "");
                wkVBinding.senderNameTv.setText(senderName);
                wkVBinding.statusTv.setText(AmountFormatter.statusLabel(p.status));
                wkVBinding.claimSummaryTv.setText(getString(StringRes.red_packet_claim_summary, p.claimed_count, p.count, p.claimed_count, AmountFormatter.formatCents(p.claimed_cents)));
                ViewAnimations.setAnimatedText(wkVBinding.totalAmountTv, AmountFormatter.formatCents(p.total_cents));
                String currencyPrefix = StringDecoder._se_v1("").intern();
                wkVBinding.claimedAmountTv.setText(currencyPrefix + AmountFormatter.formatCents(p.claimed_cents));
                ViewAnimations.fadeSlideIn(wkVBinding.headerLayout);
                // A null claim list becomes an empty one, so renderClaims and the self-claim scan
                // below both work without null checks.
                List<WalletClaim> claims = p.claims != null ? p.claims : new ArrayList<>();

                renderClaims(claims, p.best_claimer_uid);
                if (claimed) {
                    claimed = false;
                    ViewAnimations.fadeScaleIn(wkVBinding.claimListLayout);
                }
                boolean hasClaimed = false;
                String selfUid = WKConfig.getInstance().getUid();
                // With no local uid the user counts as not having claimed, and the sender check in
                // the button rule below can never match.
                if (selfUid != null) {
                    for (WalletClaim claim : claims) {
                        if (selfUid.equals(claim.claimer_uid)) {
                            hasClaimed = true;
                            break;
                        }
                    }
                }
                boolean directScoped = StringDecoder._se_v1("").intern().equals(p.scope);
                String pendingStatus = StringDecoder._se_v1("").intern();
                boolean exclusivePending = pendingStatus.equals(p.status);
                String expiredStatus = StringDecoder._se_v1("").intern();
                // The button stays enabled only when the status equals pendingStatus, the user has
                // no claim in the list, and the user is not the sender of a packet whose scope is
                // not directScoped. For example, the sender of a pending packet in any other scope
                // gets a disabled button labelled with the status, while in the direct scope the
                // sender check is skipped.
                if (!exclusivePending || hasClaimed || (!directScoped && selfUid != null && selfUid.equals(p.sender_uid))) {
                    wkVBinding.claimBtn.setEnabled(false);
                    wkVBinding.claimBtn.setTextColor(getColor(ColorRes.red_packet_claim_text_disabled));
                    // An existing claim takes priority over the status text as the label.
                    if (hasClaimed) {
                        wkVBinding.claimBtn.setText(StringRes.red_packet_already_claimed);
                    } else if (StringDecoder._se_v1("").intern().equals(p.status)) {
                        wkVBinding.claimBtn.setText(AmountFormatter.statusLabel(p.status));
                    } else if (expiredStatus.equals(p.status)) {
                        wkVBinding.claimBtn.setText(AmountFormatter.statusLabel(p.status));
                    } else {
                        wkVBinding.claimBtn.setText(AmountFormatter.statusLabel(p.status));
                    }
                } else {
                    wkVBinding.claimBtn.setEnabled(true);
                    wkVBinding.claimBtn.setText(StringRes.red_packet_open);
                    wkVBinding.claimBtn.setTextColor(getColor(ColorRes.red_packet_claim_text));
                }
                if (pendingStatus.equals(p.status)) {
                    wkVBinding.statusHintTv.setVisibility(View.VISIBLE);
                    wkVBinding.statusHintTv.setText(StringRes.red_packet_pending_hint);
                } else if (expiredStatus.equals(p.status) && p.refunded_cents > 0) {
                    wkVBinding.statusHintTv.setVisibility(View.VISIBLE);
                    wkVBinding.statusHintTv.setText(StringRes.red_packet_refunded_hint);
                } else {
                    wkVBinding.statusHintTv.setVisibility(View.GONE);
                }
                // claimedAmount is set only by a successful claim in this activity, so the user's
                // share is shown only after claiming here.
                if (claimedAmount != null) {
                    wkVBinding.myClaimLayout.setVisibility(View.VISIBLE);
                    wkVBinding.myAmountTv.setText(currencyPrefix + claimedAmount);
                    wkVBinding.bestLuckBadge.setVisibility(bestLuck ? View.VISIBLE : View.GONE);
                } else {
                    wkVBinding.myClaimLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                wkVBinding.contentLayout.setVisibility(View.GONE);
                wkVBinding.errorLayout.setVisibility(View.VISIBLE);
                // A null or empty server message falls back to the generic load-failed string.
                wkVBinding.errorTv.setText(msg != null && !msg.isEmpty() ? msg : getString(StringRes.red_packet_load_failed));
            }

            @Override
            public void onSuccess(Object o) {
                // Both callbacks route the generic result through a cast to the typed handler.
                onPacket((WalletRedPacket) o);
            }
        });
    }

    private void claimRedPacket() {
        // Disabled before the request so repeated taps cannot send parallel claims; only the
        // failure path enables it again, and a successful claim leaves it to the reload.
        wkVBinding.claimBtn.setEnabled(false);
        // claimKey depends only on packetId and is evicted only after success, so after a failure
        // the next attempt asks getOrCreateId with the same key.
        String claimKey = StringDecoder._se_v1("").intern() + packetId;
        WalletRepository.instance().claimPacket(packetId, WalletRepository.getOrCreateId(claimKey), new ApiCallback() {
            private void reloadPacket() {
                loadPacket();
            }

            public void onClaimed(WalletClaimResult result) {
                WalletRepository.evictId(claimKey);
                // The server's preformatted amount_yuan is preferred, and the cent amount is
                // formatted locally only when it is missing.
                claimedAmount = result.amount_yuan != null ? result.amount_yuan : AmountFormatter.formatCents(result.amount_cents);
                bestLuck = result.is_best_luck;
                // The chat tip needs the channel from the loaded packet, so it is skipped when the
                // packet was never loaded or has no channel id.
                if (packet != null && packet.channel_id != null && !packet.channel_id.isEmpty()) {
                    String scope = packet.scope;
                    // A scope that matches the decoded value gives chat type 2 and every other
                    // scope, including null, gives 1.
                    int chatType = StringDecoder._se_v1("").intern().equals(scope) ? 2 : 1;
                    String currentUserName = WKConfig.getInstance().getUserInfo() != null ? WKConfig.getInstance().getUserInfo().name : null;
                    // A missing or empty profile name falls back to the uid.
                    if (currentUserName == null || currentUserName.isEmpty()) {
                        currentUserName = WKConfig.getInstance().getUid();
                    }
                    WKRedPacketClaimTipContent.insertTip(packetId, packet.channel_id, (byte) chatType, WKConfig.getInstance().getUid(), currentUserName, packet.sender_uid, packet.sender_name, result.amount_cents);
                }
                InputUtils.hapticFeedback(RedPacketDetailActivity.this);
                wkVBinding.myClaimLayout.setVisibility(View.VISIBLE);
                ViewAnimations.fadeScaleIn(wkVBinding.myClaimLayout);
                ViewAnimations.setAnimatedText(wkVBinding.myAmountTv, claimedAmount);
                wkVBinding.bestLuckBadge.setVisibility(bestLuck ? View.VISIBLE : View.GONE);
                if (bestLuck) {
                    ViewAnimations.pulseScale(wkVBinding.bestLuckBadge);
                }
                ViewAnimations.pulseScale(wkVBinding.claimEffectView);
                InputUtils.hapticFeedback(RedPacketDetailActivity.this);
                ViewAnimations.burstParticles(wkVBinding.claimEffectView);
                // Set before the reload is queued, so the next onPacket fades in the refreshed
                // claim list.
                claimed = true;
                // The 700 ms delay lets the claim animations play before the views are redrawn
                // from the new packet data.
                handler.postDelayed(() -> reloadPacket(), 700L);
            }

            @Override
            public void onFail(int code, String msg) {
                wkVBinding.claimBtn.setEnabled(true);
                RedPacketDetailActivity.this.showToast(msg);
                // Reloading after a failure brings the button and status back in line with the
                // server, since the packet may have changed meanwhile.
                loadPacket();
            }

            @Override
            public void onSuccess(Object o) {
                onClaimed((WalletClaimResult) o);
            }
        });
    }

    private void onClaimClick(View view) {
        claimRedPacket();
    }

    private void onRefreshClick(View view) {
        loadPacket();
    }

    private void renderClaims(List<WalletClaim> claims, String bestClaimerUid) {
        // Old rows are removed first so that each reload replaces the list instead of adding to
        // it.
        wkVBinding.claimListLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (WalletClaim claim : claims) {
            View row = inflater.inflate(LayoutIds.item_red_packet_claim, wkVBinding.claimListLayout, false);
            // Falls back to the uid, and then to an empty string when both are missing.
            String claimerName = (claim.claimer_name != null && !claim.claimer_name.isEmpty()) ? claim.claimer_name : claim.claimer_uid;
            ((TextView) row.findViewById(ViewIds.claimer_name_tv)).setText(claimerName != null ? claimerName : "");
            ((TextView) row.findViewById(ViewIds.claim_amount_tv)).setText(StringDecoder._se_v1("").intern() + AmountFormatter.formatCents(claim.amount_cents));
            // Marks the row whose claimer uid equals the packet's best_claimer_uid; a null best
            // uid hides the badge on every row.
            boolean isSelf = bestClaimerUid != null && bestClaimerUid.equals(claim.claimer_uid);
            row.findViewById(ViewIds.best_luck_badge).setVisibility(isSelf ? View.VISIBLE : View.GONE);
            TextView timeTv = row.findViewById(ViewIds.claim_time_tv);
            long ts = claim.claimed_at;
            if (ts > 0) {
                // Values up to 10^12 are taken as seconds and converted to milliseconds
                if (ts <= 1000000000000L) ts *= 1000;
                // For example, 1700000000 is at or below the limit and becomes 1700000000000 ms,
                // while a value already above 10^12 is used unchanged.
                timeTv.setText(new SimpleDateFormat(StringDecoder._se_v1("").intern(), Locale.getDefault()).format(new Date(ts)));
                timeTv.setVisibility(View.VISIBLE);
            } else {
                // A zero or negative time hides the time view, so rows without a timestamp show no
                // stale text.
                timeTv.setVisibility(View.GONE);
            }
            wkVBinding.claimListLayout.addView(row);
        }
    }

    private static String firstCharOf(String value) {
        // Gives the first UTF-16 char of the name, or an empty string for null or empty input.
        return (value == null || value.isEmpty()) ? "" : value.substring(0, 1);
    }

}
