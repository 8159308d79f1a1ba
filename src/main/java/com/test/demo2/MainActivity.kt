/*
 * Shows a splash screen that animates a logo, text and pulsing dots, then after a fixed delay
 * sends the user to login, profile completion, a chat or the main tabs. initView sets up the
 * window, runs a one-time restore guarded by a stored flag, starts the animations and posts
 * startRunnable on the main handler. startOnce guards navigateNext so routing happens at most
 * once. navigateNext picks the next screen from the saved token, the user's name, the RSA public
 * key and the channel extras in the launching intent, then finishes this activity. onDestroy
 * removes the pending runnable so no navigation fires after the activity is gone.
 */
package com.test.demo2

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.ViewAnimationUtils
import android.view.WindowManager
import android.view.animation.PathInterpolator
import android.widget.ImageView

import apkmanager.stringen.v1.StringDecoder

import com.chat.base.base.WKBaseActivity
import com.chat.base.config.WKConfig
import com.chat.base.config.WKSharedPreferencesUtil
import com.chat.base.ui.components.ComponentUtils
import com.chat.login.ui.PerfectUserInfoActivity
import com.chat.login.ui.WKLoginActivity
import com.chat.uikit.TabActivity
import com.chat.uikit.chat.ChatActivity
import com.xinbida.wukongim.WKIM

import core.AppContextHolder

import kotlin.math.hypot

import viewbinding.ActivityMainBinding

class MainActivity : WKBaseActivity<ActivityMainBinding>() {
    /**
     * Bound to the main looper, so startRunnable and the navigation it triggers run on the UI
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set before navigating, so a second call to startOnce returns without starting another
     * activity.
     */
    private var started = false
    private val startRunnable = Runnable { startOnce() }

    override fun getViewBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        // A colour of 0 is fully transparent in ARGB.
        window.statusBarColor = 0
        // Display cutout modes exist only from API 28, so older devices keep the default layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val layoutParams = window.attributes
            ComponentUtils.applyCutoutMode(
                layoutParams,
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            )
            window.attributes = layoutParams
        }
        val preferences = WKSharedPreferencesUtil.getInstance()
        val preferenceKey = StringDecoder._se_v1("").intern()
        // One-shot flag: it is cleared before restore runs, so later launches skip the restore
        // until something sets the flag again.
        if (preferences.getBoolean(preferenceKey)) {
            WKSharedPreferencesUtil.getInstance()
                .putBoolean(preferenceKey, false)
            AppContextHolder.getInstance().restore(
                AppContextHolder.getInstance().savedPrimary,
                AppContextHolder.getInstance().savedSecondary
            )
        }
        animateEntrance()
        // 2100 ms leaves room for the last timed animation, the indicator fade, which starts at
        // 1450 ms and ends at 2050 ms.
        handler.postDelayed(startRunnable, SPLASH_DURATION_MS)
    }

    override fun onDestroy() {
        // Without this, a destroyed activity could still start a new screen and call finish.
        handler.removeCallbacks(startRunnable)
        super.onDestroy()
    }

    private fun startOnce() {
        if (started) return
        started = true
        navigateNext()
    }

    private fun animateEntrance() {
        val binding = wkVBinding
        val entranceEase = PathInterpolator(0.22f, 0.61f, 0.36f, 1.0f)
        val revealEase = PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f)
        // Posted so the view has been measured; before layout its width and height are 0, and the
        // reveal radius would be 0.
        binding.logoIv.post { revealCircle(binding.logoIv, revealEase) }
        // Scale and alpha move to 1 from whatever values the layout gives the view, running from
        // 100 ms to 1100 ms.
        binding.logoIv.animate()
            .scaleX(1f)
            .scaleY(1f)
            .alpha(1f)
            .setDuration(IMAGE_SCALE_DURATION_MS)
            .setStartDelay(IMAGE_REVEAL_DELAY_MS)
            .setInterpolator(revealEase)
            .start()
        fadeIn(binding.titleTv, TITLE_DELAY_MS, entranceEase)
        fadeIn(binding.subtitleTv, SUBTITLE_DELAY_MS, entranceEase)
        fadeIn(binding.indicatorLayout, INDICATOR_DELAY_MS, entranceEase)
        // Each dot starts later than the one before it, at 0, 180 and 360 ms, so the pulses ripple
        // across the row.
        arrayOf(binding.dot1, binding.dot2, binding.dot3).forEachIndexed { index, dot ->
            pulseDot(dot, index * DOT_PULSE_STAGGER_MS)
        }
    }

    private fun revealCircle(target: ImageView, easing: PathInterpolator) {
        val centerX = target.width / 2
        val centerY = target.height / 2
        // Half the view's diagonal reaches the corners from the centre; for a 200 by 100 view the
        // centre is (100, 50) and the radius is about 111.8.
        val maxRadius = hypot(centerX.toDouble(), centerY.toDouble()).toFloat()
        val reveal = ViewAnimationUtils.createCircularReveal(
            target,
            centerX,
            centerY,
            0f,
            maxRadius
        )
        reveal.duration = CIRCLE_REVEAL_DURATION_MS
        reveal.startDelay = CIRCLE_REVEAL_DELAY_MS
        reveal.interpolator = easing
        reveal.start()
    }

    /**
     * The view ends fully opaque at its resting translation; the start values are whatever the
     * view had before the call.
     */
    private fun fadeIn(target: android.view.View, delay: Long, easing: android.animation.TimeInterpolator) {
        target.animate()
            .alpha(1f)
            .translationY(0f)
            .setDuration(CONTENT_FADE_DURATION_MS)
            .setStartDelay(delay)
            .setInterpolator(easing)
            .start()
    }

    /**
     * Two animators swing between 0.85 and 1.15 and one between 0.25 and 1, on properties named by
     * StringDecoder. Each half-cycle lasts 1400 ms and repeats forever in reverse, and nothing in
     * this class cancels them.
     */
    private fun pulseDot(target: android.view.View, startDelay: Long) {
        val firstPulse = ObjectAnimator.ofFloat(
            target,
            StringDecoder._se_v1("").intern(),
            DOT_PULSE_LOW,
            DOT_PULSE_HIGH
        ).apply {
            duration = DOT_PULSE_DURATION_MS
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
        }
        val secondPulse = ObjectAnimator.ofFloat(
            target,
            StringDecoder._se_v1("").intern(),
            DOT_PULSE_LOW,
            DOT_PULSE_HIGH
        ).apply {
            duration = DOT_PULSE_DURATION_MS
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
        }
        val fadePulse = ObjectAnimator.ofFloat(
            target,
            StringDecoder._se_v1("").intern(),
            DOT_FADE_LOW,
            DOT_FADE_HIGH
        ).apply {
            duration = DOT_PULSE_DURATION_MS
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
        }
        AnimatorSet().apply {
            playTogether(firstPulse, secondPulse, fadePulse)
            // The delay applies once, before the set first starts, not to each repeat.
            this.startDelay = startDelay
        }.start()
    }

    private fun navigateNext() {
        val channelID = intent.getStringExtra(StringDecoder._se_v1("").intern())
        // Falls back to type 0 when the launching intent has no such extra.
        val channelType = intent.getByteExtra(StringDecoder._se_v1("").intern(), 0)
        val tokenEmpty = TextUtils.isEmpty(WKConfig.getInstance().token)
        val extraKey = StringDecoder._se_v1("").intern()
        // With no token the user must log in. Any channel from the intent is stored so it survives
        // the login flow, and an int extra is forwarded with default 0.
        if (tokenEmpty) {
            saveChannel(channelID, channelType)
            val intent = Intent(this, WKLoginActivity::class.java)
            intent.putExtra(extraKey, getIntent().getIntExtra(extraKey, 0))
            startActivity(intent)
        } else {
            // A user without a name goes to profile completion; this branch does not store the
            // channel.
            if (TextUtils.isEmpty(WKConfig.getInstance().userInfo.name)) {
                startActivity(Intent(this, PerfectUserInfoActivity::class.java))
            } else {
                val rsaPublicKey = WKIM.getInstance().cmdManager.rsaPublicKey
                // An empty RSA key takes the same login route as a missing token.
                if (TextUtils.isEmpty(rsaPublicKey)) {
                    saveChannel(channelID, channelType)
                    val intent = Intent(this, WKLoginActivity::class.java)
                    intent.putExtra(extraKey, getIntent().getIntExtra(extraKey, 0))
                    startActivity(intent)
                } else {
                    // A channel ID in the intent opens that chat directly with its type; otherwise
                    // the main tab screen opens.
                    if (!TextUtils.isEmpty(channelID)) {
                        val intent = Intent(this, ChatActivity::class.java)
                        intent.putExtra(StringDecoder._se_v1("").intern(), channelID)
                        intent.putExtra(StringDecoder._se_v1("").intern(), channelType)
                        startActivity(intent)
                    } else {
                        startActivity(Intent(this, TabActivity::class.java))
                    }
                }
            }
        }
        // Runs after every branch, so the splash screen never stays in the back stack.
        finish()
    }

    /**
     * Does nothing when channelID is null or empty; the type is stored widened to Int.
     */
    private fun saveChannel(channelID: String?, channelType: Byte) {
        if (!TextUtils.isEmpty(channelID)) {
            WKSharedPreferencesUtil.getInstance()
                .putSP(StringDecoder._se_v1("").intern(), channelID)
            WKSharedPreferencesUtil.getInstance()
                .putInt(StringDecoder._se_v1("").intern(), channelType.toInt())
        }
    }

    companion object {
        private const val SPLASH_DURATION_MS = 2100L
        private const val IMAGE_REVEAL_DELAY_MS = 100L
        private const val IMAGE_SCALE_DURATION_MS = 1000L
        private const val CIRCLE_REVEAL_DELAY_MS = 100L
        private const val CIRCLE_REVEAL_DURATION_MS = 1000L
        private const val TITLE_DELAY_MS = 950L
        private const val SUBTITLE_DELAY_MS = 1200L
        private const val INDICATOR_DELAY_MS = 1450L
        private const val CONTENT_FADE_DURATION_MS = 600L
        private const val DOT_PULSE_STAGGER_MS = 180L
        private const val DOT_PULSE_DURATION_MS = 1400L
        private const val DOT_FADE_HIGH = 1f
        private const val DOT_FADE_LOW = 0.25f
        private const val DOT_PULSE_HIGH = 1.15f
        private const val DOT_PULSE_LOW = 0.85f
    }
}
