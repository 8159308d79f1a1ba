/*
 * Sends the device's third-party push registration as a request in the background, and skips the
 * send when the same token and registration id went out within the last day. scheduleTokenReport
 * queues runTokenCheck on the shared working thread, which leads to syncPushRegistration. That
 * method reads the token and the active channel, compares them with a per-access-id cache, and
 * sends an encrypted request intent. A response writes the cache through saveAccessRecord, and
 * saveAccessTimestamp can overwrite that cache with an empty record.
 */
package com.tencent.android.tpush.channel;

import android.content.Context;
import android.content.Intent;

import apkmanager.stringen.v1.H185bfd96;

import com.jg.EType;
import com.jg.JgClassChecked;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.common.CommonUtils;
import com.tencent.android.tpush.common.PushClientResponHandler;
import com.tencent.android.tpush.common.ReturnCode;
import com.tencent.android.tpush.e.cachekey.CacheKeys;
import com.tencent.android.tpush.encrypt.Rijndael;
import com.tencent.android.tpush.logging.TLogger;
import com.tencent.tpns.baseapi.base.util.CacheHelper;
import com.tencent.tpns.baseapi.base.util.CommonWorkingThread;
import com.tencent.tpns.baseapi.base.util.Logger;
import com.tencent.tpns.baseapi.base.util.TTask;

@JgClassChecked(
    author = 1,
    fComment = "确认已进行安全校验",
    lastDate = "20160810",
    reviewer = 3,
    vComment = {EType.RECEIVERCHECK,EType.INTENTCHECK}
)
public class ReceiverIntentVerifier {

    public static void scheduleTokenReport(final Context context){
        if(context == null){
            TLogger.ee(H185bfd96._se_v1("").intern(), H185bfd96._se_v1("").intern());
            return;
        }
        try {
            // The task is queued only when another push channel is in use and enabled, and any
            // Throwable raised here is swallowed so callers never see it.
            if(XGPushConfig.isUsedOtherPush(context) && PushChannelManager.getInstance(context).isPushEnabled()){
                CommonWorkingThread.getInstance().execute(new TTask() {
                    @Override
                    public void TRun() {
                        runTokenCheck(context);
                    }
                });
            }
        }catch (Throwable e){

        }
    }

    public static void saveAccessTimestamp(Context context, long accessId) {
        String TAG = H185bfd96._se_v1("").intern();
        String description = H185bfd96._se_v1("").intern() + accessId;
        Logger.d(TAG, description);
        // 保存时间戳
        CacheHelper.set(context, CacheKeys.recordKey("" + accessId).set(""), CacheKeys.timestampKey("" + accessId).set(System.currentTimeMillis()));
    }

    /**
     * 成功发送请求后的缓存，
     *  用于同一个access id在参数相同且1天内时不再重复上报。
     */
    public static void saveAccessRecord(Context context, long accessId, String token, String registrationId) {
        // The value is token, separator, registration id; syncPushRegistration builds the same
        // string to decide whether to skip the report.
        CacheHelper.set(context,
                CacheKeys.recordKey("" + accessId).set(token + H185bfd96._se_v1("").intern() + registrationId),
                CacheKeys.timestampKey("" + accessId).set(System.currentTimeMillis()));
    }

    static void runTokenCheck(final Context context) {
        syncPushRegistration(context);
    }

    private static void syncPushRegistration(final Context context) {
        String TAG = H185bfd96._se_v1("").intern();
        String token = XGPushConfig.getToken(context);
        // With no token there is nothing to pair with the channel id, so no report is made.
        if (token == null) {
            TLogger.i(TAG, "");
            return;
        }
        // Selection runs first so that the name and id read next come from the chosen channel.
        PushChannelManager.getInstance(context).selectActiveChannel();
        final String thirdPushName = PushChannelManager.getInstance(context).getChannelName();
        String registrationId = PushChannelManager.getInstance(context).getRegistrationId();
        String deviceName = PushChannelManager.getManufacturer();

        TLogger.ii(TAG, H185bfd96._se_v1("").intern() + registrationId + H185bfd96._se_v1("").intern() + thirdPushName + H185bfd96._se_v1("").intern() + deviceName);

        if (CommonUtils.isEmpty(thirdPushName) || CommonUtils.isEmpty(registrationId)) {
            TLogger.ww(TAG, "");
            return;
        }

        try {
            final long accessId = XGPushConfig.getAccessId(context);
            final String accessKey = XGPushConfig.getAccessKey(context);

            String cachedRegistrationId = CacheHelper.get(context, CacheKeys.recordKey("" + accessId));
            if (!CommonUtils.isEmpty(cachedRegistrationId)) {
                long accessTimestamp = CacheHelper.get(context, CacheKeys.timestampKey("" + accessId));
                // Skips when both values match and the last send is less than 86,400,000 ms
                // (1*24*60*60*1000) away. Because of Math.abs, a stored time up to a day in the
                // future also counts, for example after the clock is set back an hour.
                if (cachedRegistrationId.equals(token + H185bfd96._se_v1("").intern() + registrationId)
                        && Math.abs(System.currentTimeMillis() - accessTimestamp) < 1*24*60*60*1000) {
                    String msg = H185bfd96._se_v1("").intern() + accessId
                            + H185bfd96._se_v1("").intern() + token
                            + H185bfd96._se_v1("").intern() + thirdPushName
                            + H185bfd96._se_v1("").intern() + registrationId;
                    TLogger.ii(TAG, msg);
                    return;
                }
                TLogger.ii(TAG, H185bfd96._se_v1("").intern());
            }

            // The callback captures these copies, so onResponse caches exactly the values that
            // were sent.
            final String finalToken = token;
            final String finalRegistrationId = registrationId;
            PushClientResponHandler.ResponseCallback callback = new PushClientResponHandler.ResponseCallback() {

                @Override
                public void onTimeout(Context context, Intent inputProtoIntent) {
                    String TAG = H185bfd96._se_v1("").intern();
                    String zipCfg = ReturnCode.CODE_BROADCAST_TIMEOUT_WAITING_FOR_RESPONSE.getStr();
                    String msg = H185bfd96._se_v1("").intern() + zipCfg;
                    TLogger.ii(TAG, msg);
                }

                @Override
                public void onResponse(Context context, Intent inputProtoIntent) {
                    Context _context = context.getApplicationContext();
                    String reportPkg = context.getPackageName();
                    String msg = H185bfd96._se_v1("").intern() + reportPkg;
                    String TAG = H185bfd96._se_v1("").intern();
                    TLogger.ii(TAG, msg);

                    // Because caching happens only on a response, a failed or unanswered request
                    // is retried on the next check.
                    ReceiverIntentVerifier.saveAccessRecord(_context, accessId, finalToken, finalRegistrationId);
                }
            };

            // The action is the app's package name plus a fixed suffix.
            String OUT_INTENT_NAME = context.getPackageName() + H185bfd96._se_v1("").intern();

            Intent params = new Intent(OUT_INTENT_NAME);
            // There are six extras, each passed through Rijndael.encrypt: access id, access key,
            // token, channel name, registration id and manufacturer.
            params.putExtra(H185bfd96._se_v1("").intern(), Rijndael.encrypt(accessId+""));
            params.putExtra(H185bfd96._se_v1("").intern(), Rijndael.encrypt(accessKey+""));
            params.putExtra(H185bfd96._se_v1("").intern(), Rijndael.encrypt(finalToken));
            params.putExtra(H185bfd96._se_v1("").intern(), Rijndael.encrypt(thirdPushName));
            params.putExtra(H185bfd96._se_v1("").intern(), Rijndael.encrypt(finalRegistrationId));
            params.putExtra(H185bfd96._se_v1("").intern(), Rijndael.encrypt(deviceName));

            PushClientResponHandler.getInstance().sendRequest(context, params, callback);

        } catch (Throwable e) {
            // Any failure in the cache lookup, the encryption or the send is logged and not
            // rethrown.
            TLogger.e(TAG, H185bfd96._se_v1("").intern(), e);
        }
    }
}
