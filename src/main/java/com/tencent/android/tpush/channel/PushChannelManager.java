/*
 * Chooses and drives the push channel an app uses: a manufacturer-specific brand channel picked
 * from the device and process, and an optional FCM channel gated by XGPushConfig. A single lazily
 * built instance holds the Context. The three channel references are static and volatile, so
 * refreshBrandChannel and getFcmChannel can swap or clear them when config changes and reset the
 * cached availability flags. Token, info, start and stop calls go through the current, brand or
 * FCM channel, and do nothing or return null unless that channel reports itself available. Static
 * setters hold account, device, session and similar strings, and dispatchMessage routes incoming
 * content to a channel by its name.
 */
package com.tencent.android.tpush.channel;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.android.tpush.XGMiPushSubscribeCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.common.DeviceCapability;
import com.tencent.android.tpush.common.CommonUtils;
import com.tencent.android.tpush.otherpush.FcmTokenProvider;
import com.tencent.android.tpush.otherpush.MeizuChannel;
import com.tencent.android.tpush.otherpush.OtherPushChannel;
import com.tencent.android.tpush.otherpush.OtherPushRegister;
import com.tencent.android.tpush.otherpush.OtherPushRegistrar;
import com.tencent.android.tpush.otherpush.ProviderChannelSource;
import com.tencent.android.tpush.otherpush.ReflectPushClient;
import com.tencent.android.tpush.otherpush.OtherPushRegister2;
import com.tencent.android.tpush.otherpush.YybChannelSource;
import com.tencent.android.tpush.logging.TLogger;
import com.tencent.android.tpush.process.ProcessCheck;
import com.tencent.android.tpush.service.util.SharePrefsUtil;
import com.tencent.tpns.baseapi.base.util.ChannelUtils;

import java.util.ArrayList;

public class PushChannelManager {

    /**
     * Process-wide values, each overwritten by its matching static setter; they start as empty
     * strings, and debugMode starts as false.
     */
    public static String pushToken = "";
    public static String account = "";
    public static String deviceId = "";
    public static String sessionId = "";
    public static String region = "";
    public static String appKey = "";
    public static Boolean debugMode = false;
    public static String extraInfo = "";
    private static volatile PushChannelManager instance = null;
    /**
     * currentChannel is the one used by token, info and stop calls; brandChannel and fcmChannel
     * are the candidates it is picked from. Any of them may be null, and being static they are
     * shared by every caller.
     */
    private static volatile PushChannel currentChannel = null;
    private static volatile PushChannel brandChannel = null;
    private static volatile PushChannel fcmChannel = null;
    private Context context;
    private int lastState = -1;

    /**
     * Cached isAvailable results, where null means not yet computed. They are reset to null
     * whenever the matching channel is replaced or cleared, and by resetAvailabilityCache.
     */
    private Boolean fcmAvailable;
    private Boolean brandAvailable;

    /**
     * Builds the FCM channel only when the device supports it and config enables it, then picks
     * the brand channel. currentChannel prefers an available brand channel, then an available FCM
     * channel, and otherwise falls back to the brand channel even if it is unavailable or null.
     */
    private PushChannelManager(Context context) {
        this.context = context;
        if (DeviceCapability.getInstance(context).isFcmSupported() && XGPushConfig.isUsedFcmPush(context)) {
            this.fcmChannel = new FcmTokenProvider();
        }
        this.brandChannel = selectBrandChannel(this.context);
        if (isBrandChannelAvailable()) {
            currentChannel = this.brandChannel;
        } else if (isFcmChannelAvailable()) {
            currentChannel = fcmChannel;
        } else {
            currentChannel = this.brandChannel;
        }
    }

    /**
     * Double-checked locking: only the first call builds the instance, so the Context of that
     * first call is the one kept for all later use.
     */
    public static PushChannelManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PushChannelManager.class) {
                if (instance == null) {
                    instance = new PushChannelManager(context);
                }
            }
        }
        return instance;
    }

    public static void setAccount(Context applicationContext, String account) {
        PushChannelManager.account = account;
    }

    public static void setDeviceId(Context applicationContext, String deviceId) {
        PushChannelManager.deviceId = deviceId;
    }

    public static void setSessionId(Context applicationContext, String sessionId) {
        PushChannelManager.sessionId = sessionId;
    }

    public static void setRegion(Context applicationContext, String region) {
        PushChannelManager.region = region;
    }

    public static void setAppKey(Context applicationContext, String appKey) {
        PushChannelManager.appKey = appKey;
    }

    /**
     * Returns Build.MANUFACTURER trimmed and lower-cased, so " Foo " becomes "foo"; a null or
     * empty value is returned unchanged.
     */
    public static String getManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer)) {
            manufacturer = manufacturer.trim().toLowerCase();
        }
        return manufacturer;
    }

    public static void setDebugMode(Context applicationContext, boolean isDebug) {
        PushChannelManager.debugMode = isDebug;
    }

    public static void setPushToken(Context applicationContext, String token) {
        PushChannelManager.pushToken = token;
    }

    /**
     * Writes the value to the preferences only if it differs from the stored one.
     *
     * @param context 上下文
     * @param tag     日志 tag
     * @param value   待写入值
     */
    public static void saveStringIfChanged(Context context, String tag, String value) {
        // The preference key comes from StringDecoder and is the same on every call, so tag only
        // affects logging.
        String key = StringDecoder._se_v1("").intern();
        String prev = "";
        try {
            try {
                // If the read throws, prev stays empty, so any non-empty value is then written.
                prev = SharePrefsUtil.getString(context, key, "");
            } catch (Throwable t) {
                TLogger.dd(tag, StringDecoder._se_v1("").intern() + t.getMessage());
            }
            // Skips the write when the stored value already matches; a null value throws here and
            // is caught and logged by the outer catch.
            if (!value.equals(prev)) {
                SharePrefsUtil.setString(context, key, value);
            }
        } catch (Throwable t) {
            TLogger.w(tag, StringDecoder._se_v1("").intern() + t.getMessage());
        }
    }

    public static void dispatchMessage(Context context, String content, String extraMsg, int pushChannel) {
        try {
            // Channel code 100 and an empty extraMsg are ignored; 101 routes to the FCM channel
            // and every other code to the brand channel.
            if (pushChannel == 100 || TextUtils.isEmpty(extraMsg)) {
                return;
            }
            if (pushChannel == 101) {
                PushChannel channel = fcmChannel;
                // Content reaches handleMessage only when the channel is available, has a
                // non-empty name, and that name appears anywhere in extraMsg; for example, name
                // "abc" matches extraMsg "xabcx".
                if (channel != null && channel.isAvailable(context) && !TextUtils.isEmpty(channel.getName()) && extraMsg.contains(channel.getName())) {
                    channel.handleMessage(content);
                }
            } else {
                PushChannel channel = brandChannel;
                if (channel != null && channel.isAvailable(context) && !TextUtils.isEmpty(channel.getName()) && extraMsg.contains(channel.getName())) {
                    channel.handleMessage(content);
                }
            }
        } catch (Throwable t) {
            // All errors, including a failing handleMessage, are logged rather than thrown to the
            // caller.
            String msg = StringDecoder._se_v1("").intern() + t;
            TLogger.e(StringDecoder._se_v1("").intern(), msg);
        }
    }

    /**
     * Checks run in a fixed order and the first match decides: the provider process, then
     * ChannelUtils brand checks, then the lower-cased manufacturer against decoded names, then the
     * YYB ROM when YYB push is enabled.
     */
    private PushChannel selectBrandChannel(Context context) {
        PushChannel channel = null;
        String oem;
        boolean isProviderProcess;
        try {
            oem = getManufacturer();
            isProviderProcess = ProcessCheck.isProviderInProcess(
                    this.context);
        } catch (Throwable t) {
            // If the manufacturer or process lookup fails, no brand channel is chosen.
            return null;
        }
        String TAG = StringDecoder._se_v1("").intern();
        try {
            // Being in the provider process wins over any manufacturer match.
            if (isProviderProcess) {
                TLogger.ii(TAG, StringDecoder._se_v1("").intern());
                channel = new ProviderChannelSource(this.context);
            } else if (ChannelUtils.isBrandXiaoMi() || ChannelUtils.isBrandBlackShark()) {
                TLogger.ii(TAG, StringDecoder._se_v1("").intern());
                channel = new OtherPushChannel();
            } else if (ChannelUtils.isBrandHuaWei() || ChannelUtils.isBrandHonor()
                    || ChannelUtils.isEmuiOrOhosVersion()) {
                if (ChannelUtils.isBrandHonor()) {
                    TLogger.ii(TAG, StringDecoder._se_v1("").intern());
                    OtherPushRegister hn = new OtherPushRegister();
                    // OtherPushRegister is kept when it reports available or isHonorNewDevice is
                    // true; otherwise OtherPushRegistrar is used, as for the other devices in this
                    // branch.
                    if (hn.isAvailable(context) || ChannelUtils.isHonorNewDevice()) {
                        channel = hn;
                    } else {
                        TLogger.ii(TAG, StringDecoder._se_v1("").intern());
                        channel = new OtherPushRegistrar();
                    }
                } else {
                    TLogger.ii(TAG, StringDecoder._se_v1("").intern());
                    channel = new OtherPushRegistrar();
                }
            } else if (ChannelUtils.isBrandMeiZu()) {
                TLogger.ii(TAG, StringDecoder._se_v1("").intern());
                channel = new MeizuChannel();
            } else if (StringDecoder._se_v1("").intern().equals(oem)
                    || StringDecoder._se_v1("").intern().equals(oem)
                    || StringDecoder._se_v1("").intern().equals(oem)) {
                TLogger.ii(TAG, StringDecoder._se_v1("").intern());
                channel = new ReflectPushClient();
            } else if (StringDecoder._se_v1("").intern().equals(oem)) {
                TLogger.ii(TAG, StringDecoder._se_v1("").intern());
                channel = new OtherPushRegister2();
            } else if (XGPushConfig.isEnableYYBPush(context)
                    && ChannelUtils.isYYBROM()) {
                TLogger.ii(TAG, StringDecoder._se_v1("").intern());
                channel = new YybChannelSource();
            } else {
                // No match leaves channel null; the manufacturer is only logged.
                TLogger.ii(TAG, StringDecoder._se_v1("").intern()
                        + oem);
            }
        } catch (Throwable t) {
        }
        // A constructor that throws inside the try also leaves null here, since the assignment
        // never happened.
        return channel;
    }

    /**
     * Acts only on a YYB ROM. It installs a YybChannelSource when YYB push is enabled and clears
     * the brand channel to null when it is disabled; otherwise it returns the current brand
     * channel unchanged.
     */
    private PushChannel refreshBrandChannel() {
        if (context == null) {
            return brandChannel;
        }
        try {
            if (ChannelUtils.isYYBROM()) {
                boolean enable = XGPushConfig.isEnableYYBPush(context);
                boolean isYyb = (brandChannel instanceof YybChannelSource);

                if (enable && !isYyb) {
                    synchronized (PushChannelManager.class) {
                        // Re-checked under the class lock so two threads cannot both replace the
                        // channel; brandAvailable is reset so the new channel's availability is
                        // queried afresh.
                        if (!(brandChannel instanceof YybChannelSource)) {
                            brandChannel = new YybChannelSource();
                            this.brandAvailable = null;
                        }
                    }
                } else if (!enable && isYyb) {
                    synchronized (PushChannelManager.class) {
                        if (brandChannel instanceof YybChannelSource) {
                            // Disabling clears the brand channel rather than re-running
                            // selectBrandChannel, so later brand calls see null.
                            brandChannel = null;
                            this.brandAvailable = null;
                        }
                    }
                }
            }
        } catch (Throwable t) {
        }
        return brandChannel;
    }

    /**
     * Keeps fcmChannel in line with XGPushConfig.isUsedFcmPush on each call. Turning it off drops
     * the channel and its cached availability; turning it on creates an FcmTokenProvider lazily,
     * with a re-check under the lock.
     */
    private PushChannel getFcmChannel() {
        if (context == null) {
            return null;
        }
        if (!XGPushConfig.isUsedFcmPush(context)) {
            if (fcmChannel != null) {
                synchronized (PushChannelManager.class) {
                    fcmChannel = null;
                    this.fcmAvailable = null;
                }
            }
            return null;
        }
        if (fcmChannel == null) {
            synchronized (PushChannelManager.class) {
                if (fcmChannel == null) {
                    fcmChannel = new FcmTokenProvider();
                    this.fcmAvailable = null;
                }
            }
        }
        return fcmChannel;
    }

    // Re-selects the active channel when it is no longer one of the current channels.
    private void refreshCurrentChannel() {
        // Both getters run first so the comparison sees channels already updated for the current
        // config; if they dropped currentChannel, it matches neither and selection runs again.
        PushChannel fcm = getFcmChannel();
        PushChannel brand = refreshBrandChannel();
        if (currentChannel == null
                || (currentChannel != fcm && currentChannel != brand)) {
            selectActiveChannel();
        }
    }

    public void subscribe(Context context, ArrayList<String> tags,
                          XGMiPushSubscribeCallback callback) {
        PushChannel channel = refreshBrandChannel();
        // Only an OtherPushChannel can subscribe tags; for any other channel, or none, the
        // callback gets -1 and null.
        if (channel instanceof OtherPushChannel) {
            ((OtherPushChannel) channel).subscribeTags(context, tags, callback);
        } else {
            String msg = StringDecoder._se_v1("").intern()
                    + (channel != null ? channel.getName() : StringDecoder._se_v1("").intern());
            TLogger.ii(StringDecoder._se_v1("").intern(), msg);
            if (callback != null) {
                callback.onResult(-1, null);
            }
        }
    }

    public boolean isCurrentAvailable() {
        PushChannel channel = currentChannel;
        if (channel != null && context != null) {
            return channel.isAvailable(context);
        }
        return false;
    }

    public boolean isChannelBlocked() {
        PushChannel channel = currentChannel;
        if (channel != null && context != null) {
            // A state of exactly 8 is reported as blocked and logged; any other state, or a
            // missing channel or context, gives false.
            boolean disabled = (channel.getState(context) == 8);
            if (disabled) {
                TLogger.ii(StringDecoder._se_v1("").intern(),
                        StringDecoder._se_v1("").intern());
            }
            return disabled;
        }
        return false;
    }

    public void startBrandPush() {
        PushChannel channel = refreshBrandChannel();
        // Registration happens only when the brand channel is available; otherwise the call is
        // silently skipped.
        if (channel != null && context != null && channel.isAvailable(context)) {
            channel.register(context);
        }
    }

    public void startFcmPush() {
        PushChannel channel = getFcmChannel();
        if (channel != null && context != null && channel.isAvailable(context)) {
            channel.register(context);
        }
    }

    public void stopPush() {
        // Unregisters whichever channel is current, not both, and refreshes nothing beforehand.
        PushChannel channel = currentChannel;
        if (channel != null && context != null && channel.isAvailable(context)) {
            channel.unregister(context);
        }
    }

    public String getRegistrationId() {
        // Refreshes first so a token is not read from a channel that config has since removed.
        refreshCurrentChannel();
        PushChannel channel = currentChannel;
        if (channel != null && context != null && channel.isAvailable(context)) {
            return channel.getToken(context);
        }
        return null;
    }

    public String getChannelInfo() {
        // Unlike getRegistrationId, this reads currentChannel without refreshing it first.
        PushChannel channel = currentChannel;
        if (channel != null && context != null && channel.isAvailable(context)) {
            return channel.getInfo(context);
        }
        return null;
    }

    public String getBrandToken() {
        PushChannel channel = refreshBrandChannel();
        if (channel != null && context != null && channel.isAvailable(context)) {
            return channel.getToken(context);
        }
        return null;
    }

    public String getFcmToken() {
        PushChannel channel = getFcmChannel();
        if (channel != null && context != null && channel.isAvailable(context)) {
            return channel.getToken(context);
        }
        return null;
    }

    public String getChannelName() {
        refreshCurrentChannel();
        PushChannel channel = currentChannel;
        // Returns the name even if the channel is not available; null only when no channel is set.
        if (channel != null) {
            return channel.getName();
        }
        return null;
    }

    public boolean isPushEnabled() {
        refreshCurrentChannel();
        PushChannel channel = currentChannel;
        if (channel != null && context != null) {
            return channel.isAvailable(context);
        }
        return false;
    }

    /**
     * Brand is checked first and FCM only if brand is not available, so a true brand result leaves
     * the FCM cache untouched.
     */
    public boolean isAnyChannelAvailable() {
        return (isBrandChannelAvailable() || isFcmChannelAvailable());
    }

    public boolean isBrandChannelAvailable() {
        try {
            PushChannel channel = refreshBrandChannel();
            if (channel != null && context != null) {
                // Availability is queried once and cached until a refresh or
                // resetAvailabilityCache sets the flag back to null. If isAvailable throws, the
                // flag stays unset and false is returned.
                if (brandAvailable == null) {
                    brandAvailable = channel.isAvailable(context);
                }
                return brandAvailable;
            }
        } catch (Throwable t) {
        }
        return false;
    }

    public boolean isFcmChannelAvailable() {
        try {
            PushChannel channel = getFcmChannel();
            if (channel != null && context != null) {
                if (fcmAvailable == null) {
                    fcmAvailable = channel.isAvailable(context);
                }
                return fcmAvailable;
            }
        } catch (Throwable t) {
        }
        return false;
    }

    /**
     * Forces the next isBrandChannelAvailable and isFcmChannelAvailable calls to query the
     * channels again.
     */
    public void resetAvailabilityCache() {
        brandAvailable = null;
        fcmAvailable = null;
    }

    // Prefers the channel that already has a token; falls back to the configured priority.
    public void selectActiveChannel() {
        try {
            // These getters also refresh both channels from config before their tokens are read,
            // and return null for an unavailable channel.
            String fcmToken = getFcmToken();
            String brandToken = getBrandToken();
            boolean fcmEmpty = CommonUtils.isEmpty(fcmToken);
            boolean brandEmpty = CommonUtils.isEmpty(brandToken);
            PushChannel fcm = fcmChannel;
            PushChannel brand = brandChannel;

            // With both tokens present, isUseFcmFirst breaks the tie; with only one present, that
            // channel wins.
            if (!brandEmpty && !fcmEmpty) {
                if (XGPushConfig.isUseFcmFirst(context)) {
                    currentChannel = fcm;
                } else {
                    currentChannel = brand;
                }
            } else if (!fcmEmpty) {
                currentChannel = fcm;
            } else if (!brandEmpty) {
                currentChannel = brand;
            } else {
                TLogger.i(StringDecoder._se_v1("").intern(),
                        StringDecoder._se_v1("").intern());
                // With no token at all, FCM is chosen if preferred and present, otherwise the
                // brand channel if present, and otherwise FCM even when it is null.
                if (XGPushConfig.isUseFcmFirst(context) && fcm != null) {
                    currentChannel = fcm;
                } else if (brand != null) {
                    currentChannel = brand;
                } else {
                    currentChannel = fcm;
                }
            }
        } catch (Throwable t) {
        }
    }
}
