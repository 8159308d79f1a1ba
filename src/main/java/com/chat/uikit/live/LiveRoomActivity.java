/*
 * Runs the screen for watching one live room: it loads the room by the id from the launching
 * intent, binds its details, plays its HLS stream with ExoPlayer and then joins the room. After a
 * successful join, two main-thread loops start: one polls chat messages every 3 seconds from a
 * rising message-id cursor, sending reward messages to a one-at-a-time scrolling banner and the
 * rest to the chat list. The other sends a heartbeat every 30 seconds, and its reply updates
 * reward progress and may raise a reward-grant dialog. Sending chat triggers an immediate fetch,
 * and likes animate a floating view locally. onDestroy stops both loops, leaves the room only if
 * the join succeeded, and releases the player.
 */
package com.chat.uikit.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.LinearLayoutManager;

import apkmanager.stringen.v1.StringDecoder;

import app.cache.remote.ApiCallback;
import app.live.LiveMessageAdapter;
import databinding.LiveRoomBinding;

import com.alibaba.fastjson2.JSONObject;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.utils.ToastUtil;
import com.chat.uikit.live.entity.LiveMessage;
import com.chat.uikit.live.entity.LiveRoom;
import com.chat.uikit.wallet.WalletActivity;

import live.LiveRepository;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.Random;

public class LiveRoomActivity extends WKBaseActivity<LiveRoomBinding> {
    /**
     * Preset texts; initView turns each into a tappable TextView that appends its text to the
     * message input.
     */
    private static final String[] quickReplies = new String[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
    /**
     * Both poll loops are posted to this main-thread handler, so onDestroy can cancel them with
     * removeCallbacks on the same queue.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    /**
     * Reward texts waiting for the banner, shown in arrival order; cleared in onDestroy.
     */
    private final Queue<String> bannerQueue = new ArrayDeque<>();
    private LiveMessageAdapter messageAdapter;
    private ExoPlayer player;
    private long roomId;
    /**
     * Highest message id seen so far. It starts at 0, only grows, and is passed to listMessages as
     * the cursor for each fetch.
     */
    private long lastMessageId;
    private String hlsUrl;
    private LiveRoom room;
    /**
     * Set only when joinRoom succeeds; onDestroy calls leaveRoom only when this is true.
     */
    private boolean joined;
    /**
     * True while a banner bubble is animating, so showNextBanner never runs two bubbles at once.
     */
    private boolean marqueeBusy;
    /**
     * Key of the last grant shown, used by showRewardGrant to drop a repeated grant.
     */
    private String lastRewardText;
    /**
     * First posted by enterRoom, then re-posts itself every 3000 ms until onDestroy removes it.
     */
    private final Runnable messagePollTask = new Runnable() {
        @Override
        public void run() {
            fetchMessages();
            // Reschedules right after starting the asynchronous fetch, not when it returns, so
            // polling keeps going even when fetches fail.
            mainHandler.postDelayed(this, 3000);
        }
    };
    // Periodically reports watching and picks up reward progress and granted rewards
    private final Runnable rewardPollTask = new Runnable() {
        @Override
        public void run() {
            LiveRepository.instance().sendHeartbeat(roomId, new ApiCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    // A null reply is ignored; the task has already rescheduled itself below.
                    if (result == null) {
                        return;
                    }
                    LiveRoom.RewardProgress rewardProgress = LiveRepository.parseRewardProgress(result.getJSONObject(StringDecoder._se_v1("").intern()));
                    // Progress is applied only once a room has been bound, because
                    // updateRewardInfo reads from the stored room.
                    if (rewardProgress != null && room != null) {
                        room.applyRewardProgress(rewardProgress);
                        updateRewardInfo();
                    }
                    LiveRoom.RewardGrant rewardGrant = LiveRepository.parseRewardGrant(result.getJSONObject(StringDecoder._se_v1("").intern()));
                    if (rewardGrant != null) {
                        showRewardGrant(rewardGrant);
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                }
            });
            // Scheduled right after the heartbeat is sent, so heartbeats stay 30 s apart whether
            // replies are slow, fail or never arrive.
            mainHandler.postDelayed(this, 30000);
        }
    };

    // Formats a cent amount, dropping trailing zero digits of the fractional part
    public static String formatCents(long cents) {
        // The sign is handled apart from the digits and added back as a prefix at the end.
        boolean negative = cents < 0;
        long absCents = Math.abs(cents);
        long yuan = absCents / 100;
        long fen = absCents % 100;
        String amount;
        // Example: 1200 gives yuan 12, fen 0, so "12"; 1250 gives fen 50, so 12, a separator and
        // 5; 1205 gives fen 5, so 12, a separator, a fixed prefix and 5.
        if (fen == 0) {
            amount = String.valueOf(yuan);
        } else if (fen % 10 == 0) {
            amount = yuan + StringDecoder._se_v1("").intern() + fen / 10;
        } else {
            amount = yuan + StringDecoder._se_v1("").intern() + (fen < 10 ? StringDecoder._se_v1("").intern() + fen : String.valueOf(fen));
        }
        return negative ? StringDecoder._se_v1("").intern() + amount : amount;
    }

    @Override
    protected LiveRoomBinding getViewBinding() {
        return LiveRoomBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // A missing extra reads as 0 and, like any id at or below 0, closes the screen before any
        // view is set up.
        roomId = getIntent().getLongExtra(StringDecoder._se_v1("").intern(), 0);
        if (roomId <= 0) {
            finish();
            return;
        }
        messageAdapter = new LiveMessageAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps the newest messages at the bottom.
        layoutManager.setStackFromEnd(true);
        wkVBinding.rvMessages.setLayoutManager(layoutManager);
        wkVBinding.rvMessages.setAdapter(messageAdapter);
        wkVBinding.backButton.setOnClickListener(this::onBackClicked);
        wkVBinding.sendButton.setOnClickListener(this::onSendClicked);
        wkVBinding.likeButton.setOnClickListener(this::onLikeClicked);
        wkVBinding.quickReplyButton.setOnClickListener(this::onToggleListClicked);
        for (String quickReply : quickReplies) {
            TextView textView = new TextView(this);
            textView.setText(quickReply);
            textView.setTextSize(24);
            textView.setPadding(16, 8, 16, 8);
            textView.setOnClickListener(view -> onQuickReplyClicked(quickReply, view));
            wkVBinding.quickReplyContainer.addView(textView);
        }
        // Starts the chain: load the room, then join, then start both polls.
        loadRoomInfo();
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onSendClicked(View view) {
        sendChatMessage();
    }

    private void onLikeClicked(View view) {
        sendLike();
    }

    private void onToggleListClicked(View view) {
        wkVBinding.quickReplyPanel.setVisibility(wkVBinding.quickReplyPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    private void onQuickReplyClicked(String quickReply, View view) {
        // Appends rather than replaces, so several quick replies can build up one message.
        wkVBinding.etMessage.append(quickReply);
    }

    private void loadRoomInfo() {
        LiveRepository.instance().getRoom(roomId, new ApiCallback<LiveRoom>() {
            @Override
            public void onSuccess(LiveRoom result) {
                // The screen may have closed before the reply came, so the views are not touched.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (result == null) {
                    finish();
                    return;
                }
                bindRoomInfo(result);
                hlsUrl = result.hlsUrl;
                // A missing stream URL only shows a toast; the room is still joined, so chat and
                // rewards work without video.
                if (!TextUtils.isEmpty(hlsUrl)) {
                    startPlayback(hlsUrl);
                } else {
                    Toast.makeText(LiveRoomActivity.this, StringDecoder._se_v1("").intern(), Toast.LENGTH_SHORT).show();
                }
                enterRoom();
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtil.getInstance().showError(msg);
                finish();
            }
        });
    }

    private void enterRoom() {
        LiveRepository.instance().joinRoom(roomId, new ApiCallback<LiveRoom>() {
            @Override
            public void onSuccess(LiveRoom result) {
                if (isFinishing() || isDestroyed()) {
                    // joined is still false here, so onDestroy would not leave the room; leaving
                    // here keeps a late join from staying open on the server.
                    LiveRepository.instance().leaveRoom(roomId);
                    return;
                }
                joined = true;
                // A null join result keeps the room already bound from getRoom.
                if (result != null) {
                    bindRoomInfo(result);
                }
                LiveMessage message = new LiveMessage();
                message.isSystem = true;
                message.content = StringDecoder._se_v1("").intern();
                messageAdapter.addMessage(message);
                // Messages are polled at once; the first heartbeat waits a full 30 s.
                mainHandler.post(messagePollTask);
                mainHandler.postDelayed(rewardPollTask, 30000);
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtil.getInstance().showError(msg);
                finish();
            }
        });
    }

    private void startPlayback(String hlsUrl) {
        // Any earlier player is released first, so at most one ExoPlayer is held.
        releasePlayer();
        player = new ExoPlayer.Builder(this).build();
        wkVBinding.playerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(hlsUrl));
        player.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(PlaybackException error) {
                // A playback error only shows a toast; nothing retries playback.
                Toast.makeText(LiveRoomActivity.this, StringDecoder._se_v1("").intern(), Toast.LENGTH_SHORT).show();
            }
        });
        player.prepare();
        player.setPlayWhenReady(true);
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void bindRoomInfo(LiveRoom room) {
        if (room == null) {
            return;
        }
        this.room = room;
        // Falls back to the host uid when the name is empty; its first character becomes the
        // avatar text.
        String hostText = TextUtils.isEmpty(room.hostName) ? room.hostUid : room.hostName;
        wkVBinding.tvHostAvatar.setText(hostText.substring(0, 1));
        wkVBinding.tvHostName.setText(hostText);
        wkVBinding.tvTitle.setText(room.title);
        wkVBinding.tvOnlineCount.setText(room.onlineCount + StringDecoder._se_v1("").intern());
        if (!TextUtils.isEmpty(room.announcement)) {
            wkVBinding.tvAnnouncement.setVisibility(View.VISIBLE);
            wkVBinding.tvAnnouncement.setText(StringDecoder._se_v1("").intern() + room.announcement);
        } else {
            wkVBinding.tvAnnouncement.setVisibility(View.GONE);
        }
        updateRewardInfo();
    }

    private void updateRewardInfo() {
        // The reward line is hidden unless a room is bound, rewards are enabled and the room is
        // live.
        if (room == null || !room.rewardEnabled || !room.isLive()) {
            wkVBinding.tvRewardInfo.setVisibility(View.GONE);
            return;
        }
        // Watched time rounds down: 125 seconds shows 2 minutes.
        long watchedMinutes = room.watchedSeconds / 60;
        // Time to the next reward rounds up: 61 seconds gives (61+59)/60 = 2, 60 gives 1, and 0
        // gives 0.
        long nextMinutes = (room.nextRewardInSeconds + 59) / 60;
        wkVBinding.tvRewardInfo.setText(StringDecoder._se_v1("").intern() + watchedMinutes + StringDecoder._se_v1("").intern() + nextMinutes + StringDecoder._se_v1("").intern() + formatCents(room.rewardCents));
        wkVBinding.tvRewardInfo.setVisibility(View.VISIBLE);
    }

    private void fetchMessages() {
        LiveRepository.instance().listMessages(roomId, lastMessageId, new ApiCallback<List<LiveMessage>>() {
            @Override
            public void onSuccess(List<LiveMessage> result) {
                if (result == null || result.isEmpty()) {
                    return;
                }
                // A fetch in flight at the same time asked from the same id: skip what it already added
                long seenId = lastMessageId;
                for (LiveMessage message : result) {
                    // The cursor moves to the largest id in the batch, whatever order the messages
                    // arrive in.
                    if (message.id > lastMessageId) {
                        lastMessageId = message.id;
                    }
                }
                // Reward messages go to the banner, the rest to the chat list
                List<LiveMessage> chatOnly = new ArrayList<>();
                for (LiveMessage message : result) {
                    // Example: with seenId 10, a batch of ids 9, 11 and 12 adds only 11 and 12.
                    if (message.id <= seenId) {
                        continue;
                    }
                    if (message.isReward) {
                        enqueueBanner(message.content);
                    } else {
                        chatOnly.add(message);
                    }
                }
                if (!chatOnly.isEmpty()) {
                    messageAdapter.addMessages(chatOnly);
                    // Jumps to the last item so the newest message is in view.
                    wkVBinding.rvMessages.scrollToPosition(messageAdapter.getItemCount() - 1);
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    private void enqueueBanner(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // If a bubble is already running, this text waits until that bubble's end listener calls
        // showNextBanner again.
        bannerQueue.offer(text);
        showNextBanner();
    }

    // Scrolls one queued banner across the screen at a time
    private void showNextBanner() {
        if (marqueeBusy) {
            return;
        }
        String nextText = bannerQueue.poll();
        if (nextText == null) {
            return;
        }
        TextView bubble = new TextView(this);
        bubble.setText(nextText);
        bubble.setSingleLine(true);
        bubble.setTextColor(0xFFFDE68A);
        bubble.setTextSize(14);
        bubble.setPadding(24, 10, 24, 10);
        GradientDrawable bubbleDrawable = new GradientDrawable();
        bubbleDrawable.setColor(0xCC000000);
        bubbleDrawable.setCornerRadius(36f);
        bubble.setBackground(bubbleDrawable);
        wkVBinding.bannerLayer.addView(bubble);
        // The flag is set before the post, so a banner queued while this bubble waits for layout
        // does not start a second animation.
        marqueeBusy = true;
        // Posting lets the bubble be laid out first, so the layer and bubble widths are measured
        // before they are read.
        bubble.post(new Runnable() {
            @Override
            public void run() {
                int barWidth = wkVBinding.bannerLayer.getWidth();
                // Unmeasured widths fall back to 1080 for the layer and 600 for the bubble, so the
                // animation still has a range to cover.
                if (barWidth == 0) {
                    barWidth = 1080;
                }
                int startX = barWidth;
                int endX = -bubble.getWidth();
                if (endX == 0) {
                    endX = -600;
                }
                float from = startX;
                float to = endX;
                ObjectAnimator animator = ObjectAnimator.ofFloat(bubble, StringDecoder._se_v1("").intern(), from, to);
                // Linear over 8 seconds, so each banner moves at a steady pace whatever its text
                // length.
                animator.setDuration(8000);
                animator.setInterpolator(new LinearInterpolator());
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Removing the bubble, clearing the flag and then calling showNextBanner
                        // chains the queued banners one after another.
                        wkVBinding.bannerLayer.removeView(bubble);
                        marqueeBusy = false;
                        showNextBanner();
                    }
                });
                animator.start();
            }
        });
    }

    private void sendChatMessage() {
        // Trimmed input that ends up empty, such as only spaces, is not sent.
        String content = wkVBinding.etMessage.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The input is cleared before the request, and a failed send does not restore the text.
        wkVBinding.etMessage.setText("");
        LiveRepository.instance().sendMessage(roomId, content, new ApiCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // Fetching right away shows the sent message without waiting for the next 3 s
                // poll.
                fetchMessages();
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtil.getInstance().showError(msg);
            }
        });
    }

    private void sendLike() {
        // The animation plays before the request and whatever its outcome; both callbacks ignore
        // the result.
        showFloatingLike();
        LiveRepository.instance().likeRoom(roomId, new ApiCallback<Integer>() {
            @Override
            public void onSuccess(Integer result) {
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    private void showRewardGrant(LiveRoom.RewardGrant grant) {
        if (grant == null) {
            return;
        }
        // Avoid showing the same grant twice
        String rewardText = grant.watchedMinutes + StringDecoder._se_v1("").intern() + grant.rewardCents;
        if (rewardText.equals(lastRewardText)) {
            return;
        }
        // The key is stored before the finishing check, so a grant that arrives while closing is
        // still counted as shown.
        lastRewardText = rewardText;
        if (isFinishing() || isDestroyed()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(StringDecoder._se_v1("").intern())
                .setMessage(StringDecoder._se_v1("").intern() + grant.watchedMinutes + StringDecoder._se_v1("").intern() + formatCents(grant.rewardCents) + "")
                .setPositiveButton(StringDecoder._se_v1("").intern(), (dialog, which) -> {
                    // The positive button opens WalletActivity.
                    startActivity(new Intent(this, WalletActivity.class));
                })
                .setNegativeButton(StringDecoder._se_v1("").intern(), null)
                .show();
    }

    private void showFloatingLike() {
        TextView floatingView = new TextView(this);
        floatingView.setText(StringDecoder._se_v1("").intern());
        floatingView.setTextSize(26);
        floatingView.setTextColor(0xFFF87171);
        int startX = wkVBinding.likeLayer.getWidth();
        if (startX == 0) {
            startX = 1080;
        }
        int startY = wkVBinding.likeLayer.getHeight();
        if (startY == 0) {
            startY = 1920;
        }
        // Example with a 1080 by 1920 layer: x falls in 900 to 979 and y is 1660, near the
        // bottom-right corner.
        startX = startX - 180 + random.nextInt(80);
        startY = startY - 260;
        floatingView.setX(startX);
        floatingView.setY(startY);
        wkVBinding.likeLayer.addView(floatingView);
        // The four animators run on their own with the same 1200 ms, and this one ends at a random
        // offset from -320 to -439.
        ObjectAnimator riseAnimator = ObjectAnimator.ofFloat(floatingView, StringDecoder._se_v1("").intern(), 0f, -320 - random.nextInt(120));
        riseAnimator.setDuration(1200);
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(floatingView, StringDecoder._se_v1("").intern(), 1.0f, 0f);
        fadeAnimator.setDuration(1200);
        ObjectAnimator firstGrowAnimator = ObjectAnimator.ofFloat(floatingView, StringDecoder._se_v1("").intern(), 0.6f, 1.3f);
        firstGrowAnimator.setDuration(1200);
        ObjectAnimator secondGrowAnimator = ObjectAnimator.ofFloat(floatingView, StringDecoder._se_v1("").intern(), 0.6f, 1.3f);
        secondGrowAnimator.setDuration(1200);
        // Only this animator removes the view; the others have the same duration, so all of them
        // end together.
        riseAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                wkVBinding.likeLayer.removeView(floatingView);
            }
        });
        riseAnimator.start();
        fadeAnimator.start();
        firstGrowAnimator.start();
        secondGrowAnimator.start();
    }

    @Override
    protected void onDestroy() {
        // Both loops are stopped before leaving, so no poll fires against a room that has been
        // left.
        mainHandler.removeCallbacks(messagePollTask);
        mainHandler.removeCallbacks(rewardPollTask);
        bannerQueue.clear();
        if (joined) {
            LiveRepository.instance().leaveRoom(roomId);
        }
        releasePlayer();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            // Pausing only stops playback; the player is kept and resumes in onResume, and it is
            // released only in onDestroy.
            player.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Starts the screen with roomId as an intent extra; initView finishes at once if the id it
     * reads is 0 or below.
     */
    public static void launch(Context context, long roomId) {
        Intent intent = new Intent(context, LiveRoomActivity.class);
        intent.putExtra(StringDecoder._se_v1("").intern(), roomId);
        context.startActivity(intent);
    }
}
