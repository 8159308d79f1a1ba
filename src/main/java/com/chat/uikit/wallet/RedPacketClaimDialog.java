/*
 * Shows a claim dialog for one packet, with the sender initial, name and message on a cover and an
 * open button that shakes the icon. After the shake it flips a text view for 1600 ms and sends the
 * claim request at the same moment. The flip's end and the request's success each call hideCover,
 * which goes on only once both have happened. It then slides the cover away and reveals the amount
 * with a looping shimmer. Boolean fields shared by these callbacks carry the state, and the
 * dismissed flag stops the animation and reveal steps once the dialog closes.
 */
package com.chat.uikit.wallet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import apkmanager.stringen.v1.StringDecoder;

import app.cache.remote.ApiCallback;
import app.wallet2.WalletRepository;

import com.chat.uikit.wallet.entity.WalletClaimResult;

import resources.LayoutIds;
import resources.ViewIds;

public class RedPacketClaimDialog extends Dialog {

    /**
     * Receives the claim result as soon as the request succeeds, before the cover animation
     * finishes.
     */
    public interface ClaimListener {
        void onResult(WalletClaimResult result);
    }

    private final String packetId;
    private final String senderName;
    private final String message;

    private ClaimListener callback;
    private View iconView;
    private TextView openButton;
    private TextView amountTextView;
    private View headerView;
    private View footerView;
    private FrameLayout container;
    private View resultView;
    private TextView amountLabel;
    private ObjectAnimator flipAnimator;
    private ValueAnimator shimmerAnimator;
    /**
     * True from the open tap until the cover hides or the claim fails; it blocks repeated taps and
     * keeps the coin-sound loop running.
     */
    private boolean shaking;
    /**
     * Set when the flip animation ends; together with requestDone and a non-null claimResult it
     * gates hideCover.
     */
    private boolean resultReady;
    private boolean requestDone;
    private WalletClaimResult claimResult;
    private boolean dismissed;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Counts coin sounds in the current flip and is reset before each flip.
     */
    private int pollCount;

    // Plays the coin sound repeatedly while the flip animation runs
    private final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            if (dismissed || !shaking) return;
            SoundEffects.playCoin(getContext());
            pollCount++;
            // The first play is immediate and later ones are 200 ms apart, stopping after 8 plays,
            // so the last sound plays at 1400 ms, inside the 1600 ms flip.
            if (pollCount < 8) {
                handler.postDelayed(this, 200);
            }
        }
    };


    /**
     * Returns the first UTF-16 char of s as a string, or an empty string for null or empty input.
     */
    private static String firstChar(String s) {
        return (s == null || s.isEmpty()) ? "" : s.substring(0, 1);
    }

    public RedPacketClaimDialog(Context context, String packetId, String senderName, String message) {
        super(context);
        this.packetId = packetId;
        // Null name and message become empty strings, so the setText calls and the concatenation
        // in onCreate never see null.
        this.senderName = senderName != null ? senderName : "";
        this.message = message != null ? message : "";
    }

    public void setCallback(ClaimListener callback) {
        this.callback = callback;
    }

    @Override
    public void dismiss() {
        // The flag is set before the animators are cancelled because cancel() still fires
        // onAnimationEnd, and those listeners check dismissed to skip hideCover and the reveal;
        // removing all handler messages stops the coin-sound loop.
        dismissed = true;
        handler.removeCallbacksAndMessages(null);
        if (flipAnimator != null) flipAnimator.cancel();
        if (shimmerAnimator != null) shimmerAnimator.cancel();
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.dialog_red_packet_claim);

        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setDimAmount(0.6f);
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        container = findViewById(ViewIds.container);
        headerView = findViewById(ViewIds.header);
        footerView = findViewById(ViewIds.footer);
        iconView = findViewById(ViewIds.icon);
        openButton = findViewById(ViewIds.open_button);
        amountTextView = findViewById(ViewIds.flip_text);
        resultView = findViewById(ViewIds.result_panel);
        amountLabel = findViewById(ViewIds.amount_label);

        // The initial is computed once and shown both on the cover and on the result panel.
        String initial = firstChar(senderName);
        ((TextView) findViewById(ViewIds.sender_initial)).setText(initial);
        ((TextView) findViewById(ViewIds.sender_name)).setText(senderName);
        ((TextView) findViewById(ViewIds.message_text)).setText(message);
        ((TextView) findViewById(ViewIds.result_initial)).setText(initial);
        ((TextView) findViewById(ViewIds.result_sender)).setText(senderName + StringDecoder._se_v1("").intern());

        findViewById(ViewIds.close_button).setOnClickListener(v -> onCloseClick(v));
        findViewById(ViewIds.detail_button).setOnClickListener(v -> onDetailClick(v));

        openButton.setOnClickListener(v -> onOpenClick(v));
        ViewAnimations.addPressScaleEffect(openButton);
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onDetailClick(View v) {
        Context context = getContext();
        Intent intent = new Intent(context, RedPacketDetailActivity.class);
        // The packet id is passed under a decoded extra key, and the dialog closes after the
        // detail screen starts.
        intent.putExtra(StringDecoder._se_v1("").intern(), packetId);
        context.startActivity(intent);
        dismiss();
    }

    private void onOpenClick(View v) {
        playShakeAndOpen();
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, so container is only set after it; the
        // entry fades from 0 and scales from 0.8 to full size over 500 ms.
        super.show();
        SoundEffects.playSuccess(getContext());
        if (container != null && ValueAnimator.areAnimatorsEnabled()) {
            container.setAlpha(0f);
            container.setScaleX(0.8f);
            container.setScaleY(0.8f);
            container.animate().alpha(1f).scaleX(1f).scaleY(1f)
                    .setDuration(500).setInterpolator(new DecelerateInterpolator()).start();
        }
    }

    private void playShakeAndOpen() {
        // Blocks re-entry while a claim is in progress; the flags are reset so hideCover cannot
        // act on state left from an earlier failed attempt.
        if (shaking) return;
        shaking = true;
        resultReady = false;
        requestDone = false;
        claimResult = null;
        openButton.setEnabled(false);

        // With system animations off, the shake and flip are skipped and the claim is sent at
        // once; resultReady then never becomes true, so handleResult shows the amount directly.
        if (!ValueAnimator.areAnimatorsEnabled()) {
            requestClaim();
            return;
        }
        // Keyframes move the icon 10 px left, 10 px right, 6 px left, 6 px right and back to 0
        // over 300 ms.
        ValueAnimator shake = ValueAnimator.ofFloat(0, -10, 10, -6, 6, 0);
        shake.setDuration(300);
        shake.addUpdateListener(anim -> iconView.setTranslationX((float) anim.getAnimatedValue()));
        shake.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                iconView.setTranslationX(0);
                // The flip and the request start only after the shake ends, and not at all if the
                // dialog closed meanwhile.
                if (!dismissed) flipAndReveal();
            }
        });
        shake.start();
    }

    private void flipAndReveal() {
        openButton.setVisibility(View.GONE);
        amountTextView.setVisibility(View.VISIBLE);
        // A larger camera distance reduces perspective distortion when the view is transformed in
        // 3D.
        amountTextView.setCameraDistance(12000);

        flipAnimator = ObjectAnimator.ofFloat(amountTextView, StringDecoder._se_v1("").intern(), 0, 720);
        flipAnimator.setDuration(1600);
        flipAnimator.setInterpolator(new LinearInterpolator());
        flipAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Marks the animation side done and stops the coin loop; hideCover then still
                // waits for the request if it has not returned.
                resultReady = true;
                handler.removeCallbacks(pollRunnable);
                hideCover();
            }
        });
        flipAnimator.start();
        // The coin loop and the request start together with the flip, so the network call overlaps
        // the animation.
        pollCount = 0;
        handler.post(pollRunnable);
        requestClaim();
    }

    private void requestClaim() {
        // The key joins a decoded prefix with packetId; evictId is called for it only on success,
        // so a retry after failure asks getOrCreateId with the same key.
        final String preKey = StringDecoder._se_v1("").intern() + packetId;
        WalletRepository.instance().claimPacket(packetId, WalletRepository.getOrCreateId(preKey), new ApiCallback() {
            public void handleResult(WalletClaimResult user) {
                WalletRepository.evictId(preKey);
                claimResult = user;
                requestDone = true;
                // The listener hears of the result right away, before the reveal and without a
                // dismissed check.
                if (callback != null) callback.onResult(user);
                // Without animations the flip never ran, so resultReady stays false and hideCover
                // would never go on; the amount is shown directly instead.
                if (!ValueAnimator.areAnimatorsEnabled()) {
                    if (!dismissed) showAmount();
                    return;
                }
                // Hide cover if both animation and request are done
                hideCover();
            }

            @Override
            public void onFail(int state, String message) {
                if (dismissed) return;
                // Failure resets the flags and restores the open button so the user can tap again;
                // a null or empty message is replaced by a decoded default.
                shaking = false;
                resultReady = false;
                requestDone = false;
                handler.removeCallbacks(pollRunnable);
                amountTextView.setVisibility(View.GONE);
                openButton.setVisibility(View.VISIBLE);
                openButton.setEnabled(true);
                SoundEffects.playAlert(getContext());
                Toast.makeText(getContext(), message == null || message.isEmpty() ? StringDecoder._se_v1("").intern() : message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object result) {
                // The result is cast without a check, so the callback must deliver a
                // WalletClaimResult.
                handleResult((WalletClaimResult) result);
            }
        });
    }

    private void hideCover() {
        // Called from both the flip's end and the request's success, and only the later of the two
        // passes; e.g. a request returning 900 ms into the flip waits until the flip ends at 1600
        // ms.
        if (dismissed || !resultReady || !requestDone || claimResult == null) return;
        shaking = false;
        // Slide header up and footer down
        headerView.animate().translationY(-headerView.getHeight())
                .alpha(0f).setDuration(600).setInterpolator(new DecelerateInterpolator()).start();
        // Only the footer animation triggers showResult; both run 600 ms, so one end action covers
        // both.
        footerView.animate().translationY(footerView.getHeight())
                .alpha(0f).setDuration(600).setInterpolator(new DecelerateInterpolator())
                .withEndAction(() -> showResult()).start();
    }

    private void showResult() {
        if (dismissed) return;
        // Header and footer are removed from layout after sliding out, not just left transparent.
        headerView.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
        showAmount();
    }

    private void showAmount() {
        WalletClaimResult user = claimResult;
        // amount_yuan takes precedence; when it is null the text is formatted from amount_cents.
        String amount = user.amount_yuan != null ? user.amount_yuan : WalletTextUtils.formatCents(user.amount_cents);
        amountLabel.setText(StringDecoder._se_v1("").intern() + amount);
        resultView.setVisibility(View.VISIBLE);

        if (ValueAnimator.areAnimatorsEnabled()) {
            // Animate result in, then start shimmer
            resultView.setAlpha(0f);
            resultView.setScaleX(0.8f);
            resultView.setScaleY(0.8f);
            resultView.animate().alpha(1f).scaleX(1f).scaleY(1f)
                    .setDuration(500).setInterpolator(new DecelerateInterpolator())
                    .withEndAction(() -> startShimmerIfIdle()).start();
        } else {
            // postShimmer returns at once when animations are off, so this branch ends with no
            // shimmer.
            postShimmer();
        }
        SoundEffects.playTap(getContext());
    }

    private void startShimmerIfIdle() {
        if (!dismissed) {
            postShimmer();
            ViewAnimations.burstParticles(amountLabel);
        }
    }

    private void postShimmer() {
        if (!ValueAnimator.areAnimatorsEnabled()) return;
        // Posting to the label defers the shimmer until after layout, when getWidth returns the
        // real width.
        amountLabel.post(() -> startShimmer());
    }

    private void startShimmer() {
        if (dismissed) return;
        int width = amountLabel.getWidth();
        // A label not yet laid out reports width 0, and then no shimmer is started.
        if (width <= 0) return;
        // A gold-white-gold gradient spans the label width and is mirrored beyond it, so shifting
        // it never shows an edge.
        LinearGradient shader = new LinearGradient(0, 0, width, 0,
                new int[]{0xFFFFD54F, 0xFFFFFFFF, 0xFFFFD54F},
                null, Shader.TileMode.MIRROR);
        amountLabel.getPaint().setShader(shader);
        Matrix matrix = new Matrix();

        shimmerAnimator = ValueAnimator.ofFloat(-1, 1);
        shimmerAnimator.setDuration(2400);
        shimmerAnimator.setRepeatCount(ValueAnimator.INFINITE);
        shimmerAnimator.setInterpolator(new LinearInterpolator());
        shimmerAnimator.addUpdateListener(anim -> {
            // The gradient shifts from -width to +width each 2400 ms cycle; for a 200 px label it
            // moves from -200 to 200 px, sweeping the white band across the text.
            matrix.setTranslate((float) anim.getAnimatedValue() * width, 0);
            shader.setLocalMatrix(matrix);
            amountLabel.invalidate();
        });
        shimmerAnimator.start();
    }
}
