/*
 * Routes incoming push messages by their type: config updates, in-app content, cloud settings, or
 * delivery to an app. Config messages merge per-access-id lists of numeric ids into a static
 * in-memory cache, which is then written to preferences as JSON; loadCache, run on each
 * getInstance call, reads it back. Ordinary messages become an Intent with encrypted content
 * fields and a computed expiry. A target package is chosen, and the Intent is handed to
 * IntentRouter or sent by binding to that package's service on a worker thread. Each accepted
 * delivery is recorded as a MessageId in an encrypted stored list that holds at most 50 entries.
 */
package com.tencent.android.tpush.service.dispatch;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import apkmanager.stringen.v1.H185bfd96;

import com.jg.EType;
import com.jg.JgClassChecked;
import com.tencent.android.tpush.IntentRouter;
import com.tencent.android.tpush.common.ObjectSerializer;
import com.tencent.android.tpush.common.CommonUtils;
import com.tencent.android.tpush.data.MessageId;
import com.tencent.android.tpush.data.RegisterEntity;
import com.tencent.android.tpush.encrypt.Rijndael;
import com.tencent.android.tpush.logging.TLogger;
import com.tencent.android.tpush.message.MessageManager;
import com.tencent.android.tpush.rpc.RemoteService;
import com.tencent.android.tpush.rpc.ServiceCallback;
import com.tencent.android.tpush.service.PushService;
import com.tencent.android.tpush.service.cache.CacheManager;
import com.tencent.android.tpush.service.channel.Channel;
import com.tencent.android.tpush.service.protocol.PushMessage2;
import com.tencent.android.tpush.service.util.StorageUtil;
import com.tencent.android.tpush.service.util.IntentChecker;
import com.tencent.android.tpush.stat.ServiceStat;
import com.tencent.android.tpush.registry.PackageRegistry;
import com.tencent.android.tpush.config.ConfigManager;
import com.tencent.android.tpush.inappmessage.InAppMessageManager;
import com.tencent.android.tpush.process.ProcessCheck;
import com.tencent.tpns.baseapi.base.PushPreferences;
import com.tencent.tpns.baseapi.base.util.CloudManager;
import com.tencent.tpns.baseapi.base.util.CommonWorkingThread;
import com.tencent.tpns.baseapi.base.util.TTask;
import com.tencent.tpns.baseapi.base.util.Util;
import com.tencent.tpns.dataacquisition.DeviceInfos;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton dispatcher. It uses three kinds of locking: instance methods synchronized on the
 * singleton, the static byte-array monitor for the stored message-id list, and the class monitor
 * for loading the cache.
 */
@JgClassChecked(
    author = 1,
    fComment = "确认已进行安全校验",
    lastDate = "20150316",
    reviewer = 3,
    vComment = {EType.INTENTSCHEMECHECK, EType.INTENTCHECK, EType.RECEIVERCHECK}
)
public class MessageDispatcher {
    // Created eagerly when the class loads, so getInstance never returns null.
    private static MessageDispatcher instance = new MessageDispatcher();
    // A zero-length array used only as a monitor, so addMessage and saveMessages do their
    // load-modify-save of the stored list one at a time.
    private static final byte[] lock = new byte[0];
    private static long lastLoadTime = 0;
    private static volatile boolean loaded = false;
    private static volatile boolean saving = false;
    private static volatile boolean paused = false;
    private static volatile boolean inBind = false;
    // Keyed by access id, then by a channel string, holding a list of ids. It stays null until
    // loadCache runs, and applyConfigItem and serializeCache assume it has been set.
    private static ConcurrentHashMap<Long, Map<String, List<Long>>> cache = null;

    private MessageDispatcher() {
    }

    // Calls loadCache every time, but after the first call the cache is already non-null and
    // nothing is read again.
    public static MessageDispatcher getInstance() {
        loadCache();
        return instance;
    }

    // Reverses saveMessageList: it reads the string stored under package name plus suffix,
    // decrypts it, then deserializes it. Any failure along the way, including a missing entry, is
    // logged and gives null.
    private Object readCacheObject(Context context, String pkgName, String suffix) {
        try {
            String data = StorageUtil.get(context, pkgName + suffix);
            data = Rijndael.decrypt(data);
            return ObjectSerializer.deserialize(data);
        } catch (Throwable t) {
            TLogger.e(H185bfd96._se_v1("").intern(), H185bfd96._se_v1("").intern(), t);
        }
        return null;
    }

    // Never returns null. A missing context, an empty package, an unreadable entry or a null
    // object each give a new empty list that the caller can append to.
    private ArrayList<MessageId> loadMessageIds(Context context, String pkgName) {
        ArrayList<MessageId> ids = null;
        if (context != null && !CommonUtils.isEmpty(pkgName)) {
            Object obj = this.readCacheObject(context, pkgName, H185bfd96._se_v1("").intern());
            if (obj != null) {
                ids = (ArrayList<MessageId>) obj;
            }
        }

        if (ids == null) {
            ids = new ArrayList<>();
        }

        return ids;
    }

    // A null array gives an empty list. An element that is not numeric makes getLong throw, and
    // the exception reaches the caller.
    private static List<Long> parseLongList(JSONArray array) throws JSONException {
        List<Long> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); ++i) {
                list.add(array.getLong(i));
            }
        }

        return list;
    }

    private synchronized void recordMessage(Context context, MessageId id) {
    }

    // Trims, serializes, encrypts and stores the list under package plus suffix. Errors are only
    // logged, so a failed save leaves the previous stored value in place.
    private void saveMessageList(Context context, String pkgName, String suffix, ArrayList<?> list) {
        try {
            // Once the size is over 50, the first ten entries are cut before saving; for example,
            // 51 entries are saved as 41. addMessage appends at the end, so the entries cut are
            // the ones added earliest.
            if (list.size() > 50) {
                list.subList(0, 10).clear();
            }

            String data = ObjectSerializer.serialize(list);
            data = Rijndael.encrypt(data);
            StorageUtil.put(context, pkgName + suffix, data);
        } catch (Throwable t) {
            TLogger.e(H185bfd96._se_v1("").intern(), H185bfd96._se_v1("").intern(), t);
        }
    }

    // Turns one message into an Intent and reports its arrival. Unless the message is type 7 on a
    // system app, it then sets an expiry and picks the package that should receive it. Next it
    // either drops it (no package, or a registration state above zero) or hands it on through
    // IntentRouter.deliver, falling back to deliverIfValid. aid is passed through as an extra.
    private void sendMessageIntent(PushMessage2 msg, long aid, Channel channel) {
        String logMsg = H185bfd96._se_v1("").intern() + msg.toString();
        String TAG = H185bfd96._se_v1("").intern();
        TLogger.d(TAG, logMsg);
        String pkgName = null;
        Context context = PushService.getContext();
        Intent providerIntent = new Intent(H185bfd96._se_v1("").intern());
        providerIntent.setPackage(msg.pkgName);
        providerIntent.putExtra(H185bfd96._se_v1("").intern(), msg.id);
        String contentKey = H185bfd96._se_v1("").intern();
        // Content, extras and payload are the only fields placed encrypted. Their keys are listed
        // again further down, so the encrypted ones are named in the Intent itself.
        providerIntent.putExtra(contentKey, Rijndael.encrypt(msg.content));
        String extrasKey = H185bfd96._se_v1("").intern();
        providerIntent.putExtra(extrasKey, Rijndael.encrypt(msg.extras));
        providerIntent.putExtra(H185bfd96._se_v1("").intern(), msg.date);
        providerIntent.putExtra(H185bfd96._se_v1("").intern(), msg.type);
        providerIntent.putExtra(H185bfd96._se_v1("").intern(), msg.accessId);
        providerIntent.putExtra(H185bfd96._se_v1("").intern(), msg.host);
        providerIntent.putExtra(H185bfd96._se_v1("").intern(), msg.timestamp);
        providerIntent.putExtra(H185bfd96._se_v1("").intern(), msg.flag);
        providerIntent.putExtra(H185bfd96._se_v1("").intern(), msg.sendTime);
        providerIntent.putExtra(H185bfd96._se_v1("").intern(), msg.validSeconds);
        providerIntent.putExtra(H185bfd96._se_v1("").intern(), msg.pushFlag);
        providerIntent.putExtra(H185bfd96._se_v1("").intern(), msg.reportFlag);
        providerIntent.putExtra(H185bfd96._se_v1("").intern(), msg.reportUrl);
        providerIntent.putExtra(H185bfd96._se_v1("").intern(), msg.revokeId);
        providerIntent.putExtra(H185bfd96._se_v1("").intern(), msg.serviceFlag);
        providerIntent.putExtra(H185bfd96._se_v1("").intern(), msg.extraInfo);
        providerIntent.putExtra(H185bfd96._se_v1("").intern(), Rijndael.encrypt(msg.payload));
        String processKey = H185bfd96._se_v1("").intern();
        // A system app delivering for another package passes ProcessCheck's status. Otherwise the
        // fixed value 100 is used.
        if (ProcessCheck.isSystemApp(context) && !context.getPackageName().equals(msg.pkgName)) {
            providerIntent.putExtra(processKey, ProcessCheck.getStatus());
        } else {
            providerIntent.putExtra(processKey, 100);
        }

        providerIntent.putExtra(H185bfd96._se_v1("").intern(), msg.statInfo);
        providerIntent.putExtra(H185bfd96._se_v1("").intern(), true);
        providerIntent.putExtra(H185bfd96._se_v1("").intern(), PushService.getInstanceId());
        // A positive revokeId switches the arrival report to the revoke variant, but delivery
        // below goes on as usual.
        if (msg.revokeId > 0) {
            ServiceStat.appReportRevokeMessageServiceReceived(PushService.getContext(), providerIntent);
        } else {
            ServiceStat.appReportServiceReceived(PushService.getContext(), providerIntent);
        }

        // Type 7 on a system-app host is only logged. It gets no expiry and is not delivered.
        if (msg.type == 7L && ProcessCheck.isSystemApp(PushService.getContext())) {
            TLogger.w(TAG, H185bfd96._se_v1("").intern());
        } else {
            int validSecs = msg.validSeconds;
            long msgTime = msg.sendTime;
            long ts = msg.timestamp;
            long now = System.currentTimeMillis();
            long tmp;
            // The validity window in milliseconds. A positive validSeconds gives seconds times
            // 1000. A message with a positive id and validSeconds of zero gets 30,000 ms. Anything
            // else gets 259,200,000 ms, which is 72 hours.
            if (validSecs > 0) {
                tmp = validSecs * 1000L;
            } else if (msg.id > 0L && validSecs == 0) {
                tmp = 30000L;
            } else {
                tmp = 259200000L;
            }

            long expireTime;
            // When both times are known, the gap sendTime/1000 minus timestamp shifts the expiry
            // back. Example: sendTime 5,000,000, timestamp 4,000, now 10,000, window 30,000 gives
            // 10,000 − 1,000 + 30,000 = 39,000. Otherwise the expiry is now plus the window.
            if (msgTime > 0L && ts > 0L) {
                expireTime = msgTime / 1000L - ts;
                expireTime = now - expireTime + tmp;
            } else {
                expireTime = now + tmp;
            }

            TLogger.d(TAG, H185bfd96._se_v1("").intern() + expireTime);
            // Uses the same sendTime/1000 scale. With the numbers above, the duration is 10,000 −
            // 5,000 = 5,000.
            long duration = now - msgTime / 1000L;
            providerIntent.putExtra(H185bfd96._se_v1("").intern(), duration);
            providerIntent.putExtra(H185bfd96._se_v1("").intern(), expireTime);
            // If serializing the two encrypted keys fails, only a log is written, and the Intent
            // goes out without that extra.
            String[] fields = new String[]{contentKey, extrasKey};

            try {
                String mc = ObjectSerializer.serialize(fields);
                providerIntent.putExtra(H185bfd96._se_v1("").intern(), mc);
            } catch (Throwable t) {
                TLogger.e(TAG, H185bfd96._se_v1("").intern(), t);
            }

            providerIntent.putExtra(H185bfd96._se_v1("").intern(), aid);
            long fg = msg.flag;
            long accId = msg.accessId;
            // When a system app delivers for some other package, the recipient becomes the host's
            // own package and the real app goes in an extra. With flag 0 this needs the boolean
            // check on access id and package to pass. With any other flag the package is looked up
            // by access id, and a null result leaves pkgName null.
            if (ProcessCheck.isSystemApp(context) && !context.getPackageName().equals(msg.pkgName)) {
                String appPkgKey = H185bfd96._se_v1("").intern();
                if (fg == 0L) {
                    if (ProcessCheck.callBooleanMethod(context, msg.accessId, msg.pkgName)) {
                        providerIntent.putExtra(appPkgKey, msg.pkgName);
                        pkgName = context.getPackageName();
                    }
                } else {
                    String pkg = ProcessCheck.getStringById(context, msg.accessId);
                    if (pkg != null) {
                        providerIntent.putExtra(appPkgKey, pkg);
                        pkgName = context.getPackageName();
                    }
                }
            } else if (fg == 0L) {
                if (msg.pkgName.equals(context.getPackageName())) {
                    pkgName = msg.pkgName;
                } else {
                    TLogger.w(TAG, H185bfd96._se_v1("").intern());
                }
            } else {
                // With a non-zero flag, a cached valid package for the access id comes first. If
                // there is none, the host package is used, but only when the message names a
                // different package. If it names this same package, pkgName stays null.
                String accIdPkg = CacheManager.findValidPackageByAccessid(accId);
                if (!CommonUtils.isEmpty(accIdPkg)) {
                    pkgName = accIdPkg;
                } else if (!context.getPackageName().equals(msg.pkgName)) {
                    pkgName = context.getPackageName();
                }
            }

            TLogger.i(TAG, H185bfd96._se_v1("").intern() + pkgName);

            try {
                RegisterEntity rInfo = null;
                TLogger.i(TAG, H185bfd96._se_v1("").intern() + msg.id + H185bfd96._se_v1("").intern() + msg.pkgName);
                // When no package was chosen, the message is reported with code −103 and goes
                // nowhere.
                if (CommonUtils.isEmpty(pkgName)) {
                    TLogger.d(TAG, H185bfd96._se_v1("").intern());
                    ServiceStat.reportErrCode(context, -103, H185bfd96._se_v1("").intern() + msg.id, 0L, H185bfd96._se_v1("").intern());
                } else {
                    if (!ProcessCheck.isSystemApp(context)) {
                        PackageRegistry.getInstance(PushService.getContext()).register(pkgName);
                    }

                    // No registration record sends the message to deliverIfValid. A positive state
                    // drops the message and clears every cached Intent for that package. A state
                    // of zero or less routes it through IntentRouter.
                    rInfo = CacheManager.getRegisterInfoByPkgName(pkgName);
                    if (rInfo == null) {
                        TLogger.v(TAG, H185bfd96._se_v1("").intern() + pkgName);
                        this.deliverIfValid(msg.date, providerIntent, pkgName);
                    } else if (rInfo.state > 0) {
                        MessageManager.getInstance().deleteAllCachedMsgIntentByPkgName(PushService.getContext(), pkgName);
                        ServiceStat.reportErrCode(context, -104, H185bfd96._se_v1("").intern() + rInfo.state, 0L, H185bfd96._se_v1("").intern());
                    } else {
                        providerIntent.setPackage(pkgName);
                        // A successful IntentRouter delivery is recorded at once through
                        // receiveIntent. If it fails, deliverIfValid decides on binding, and a
                        // successful bind records it later on the worker thread.
                        if (!IntentRouter.deliver(PushService.getContext(), providerIntent.getPackage(), providerIntent)) {
                            this.deliverIfValid(msg.date, providerIntent, pkgName);
                        } else {
                            this.receiveIntent(PushService.getContext(), providerIntent);
                        }
                    }
                }

            } catch (Throwable t) {
                TLogger.e(TAG, H185bfd96._se_v1("").intern(), t);
                ServiceStat.reportErrCode(context, -104, H185bfd96._se_v1("").intern() + Util.getThrowableToString(t), 0L, H185bfd96._se_v1("").intern());
            }

        }
    }

    // Applies a config message. It parses the extras as JSON, reads a nested object holding an
    // item array and an integer version, and applies each item to the cache. The version and the
    // serialized cache are written to preferences only if at least one item changed something. A
    // JSON error at any step is logged. An error inside an item leaves earlier items applied in
    // memory but not saved.
    private synchronized void applyConfigJson(String extras) {
        if (CommonUtils.isEmpty(extras)) {
            return;
        }

        try {
            JSONObject json = new JSONObject(extras);
            // The version is read before any item is applied, so a message without it changes
            // nothing at all.
            json = json.getJSONObject(H185bfd96._se_v1("").intern());
            JSONArray array = json.getJSONArray(H185bfd96._se_v1("").intern());
            int version = json.getInt(H185bfd96._se_v1("").intern());
            boolean modified = false;
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); ++i) {
                    boolean result = this.applyConfigItem(array.getJSONObject(i));
                    if (result) {
                        modified = result;
                    }
                }
            }

            // The stored JSON is the whole cache, not just the changed items, in the layout that
            // loadCache parses.
            if (modified) {
                JSONArray cfg = serializeCache();
                PushPreferences.putInt(PushService.getContext(), H185bfd96._se_v1("").intern(), version);
                PushPreferences.putString(PushService.getContext(), H185bfd96._se_v1("").intern(), cfg.toString());
            }
        } catch (Throwable t) {
            TLogger.e(H185bfd96._se_v1("").intern(), H185bfd96._se_v1("").intern(), t);
        }

    }

    // Merges one access id's channel entries into the cache. It returns true when a channel used
    // flag 1, 2 or 3. An access id of zero or less is ignored. Entries whose id array is empty are
    // skipped. A missing or wrongly typed field throws JSONException to applyConfigJson.
    private synchronized boolean applyConfigItem(JSONObject item) throws JSONException {
        long accId = item.getLong(H185bfd96._se_v1("").intern());
        if (accId <= 0L) {
            return false;
        }

        boolean modified = false;
        JSONArray array = item.getJSONArray(H185bfd96._se_v1("").intern());
        if (array != null && array.length() > 0) {
            // An empty map is created for a new access id as soon as the item has any channel
            // entries, even if every entry is later skipped.
            if (!cache.containsKey(accId)) {
                HashMap<String, List<Long>> aCache = new HashMap<>();
                cache.put(accId, aCache);
            }

            for (int i = 0; i < array.length(); ++i) {
                Map<String, List<Long>> aCache = cache.get(accId);
                JSONObject obj = array.getJSONObject(i);
                String channel = obj.getString(H185bfd96._se_v1("").intern());
                int flag = obj.getInt(H185bfd96._se_v1("").intern());
                JSONArray idArr = obj.getJSONArray(H185bfd96._se_v1("").intern());
                if (idArr != null && idArr.length() > 0) {
                    if (!aCache.containsKey(channel)) {
                        aCache.put(channel, new ArrayList<Long>());
                    }

                    List<Long> ids = aCache.get(channel);
                    // With a stored list [1, 2] and an incoming list [2, 3]: flag 1 leaves [2, 3],
                    // flag 2 leaves [1, 2, 3] because duplicates are removed first, and flag 3
                    // leaves [1]. Any other flag is logged and the list stays as it was.
                    List<Long> tmp = parseLongList(idArr);
                    // 1 replaces the list, 2 adds to it, 3 removes from it
                    if (flag == 1) {
                        ids = tmp;
                        modified = true;
                    } else if (flag == 2) {
                        tmp.removeAll(ids);
                        ids.addAll(tmp);
                        modified = true;
                    } else if (flag == 3) {
                        ids.removeAll(tmp);
                        modified = true;
                    } else {
                        TLogger.e(H185bfd96._se_v1("").intern(), H185bfd96._se_v1("").intern() + flag);
                    }

                    // Putting the list back is needed for flag 1, which replaced the local
                    // reference rather than changing the stored list.
                    aCache.put(channel, ids);
                }

                cache.put(accId, aCache);
            }
        }

        return modified;
    }

    // Produces one object per access id, whose key is the id as a string and whose value is an
    // array of single-entry channel objects. For example, {42: {"a": [1, 2]}} becomes [{"42":
    // [{"a": [1, 2]}]}].
    private static JSONArray serializeCache() throws JSONException {
        JSONArray arr = new JSONArray();

        Iterator<Map.Entry<Long, Map<String, List<Long>>>> it = cache.entrySet().iterator();
        while (it.hasNext()) {
            JSONObject obj = new JSONObject();
            Map.Entry<Long, Map<String, List<Long>>> entry = it.next();
            System.out.println(H185bfd96._se_v1("").intern() + entry.getKey());
            Map<String, List<Long>> map = entry.getValue();
            JSONArray arr2 = new JSONArray();

            Iterator<Map.Entry<String, List<Long>>> it2 = map.entrySet().iterator();
            while (it2.hasNext()) {
                JSONObject mapElement = new JSONObject();
                Map.Entry<String, List<Long>> entry2 = it2.next();
                JSONArray jArr = new JSONArray(entry2.getValue());
                mapElement.put(entry2.getKey(), jArr);
                arr2.put(mapElement);
            }

            obj.put(entry.getKey().toString(), arr2);
            arr.put(obj);
        }

        return arr;
    }

    // Reads the begin and end times of a time window, given in seconds and scaled to milliseconds,
    // from the cloud config string. When the window is switched on (value 1) and the current time
    // falls inside it, the cloud config is reset. A bound of 0 leaves that side open: for begin 0
    // and end 0 it always resets, and for begin 1,000 s and end 0 it resets from 1,000,000 ms
    // onward. With both bounds set, it resets only when begin ≤ now ≤ end.
    private void checkTimeWindow(Context context, String str) {
        String TAG = H185bfd96._se_v1("").intern();
        if (context == null || TextUtils.isEmpty(str)) {
            return;
        }

        try {
            JSONObject object = new JSONObject(str);
            int enableTimeWindow = object.optInt("", 0);
            long beginTime = object.optLong(H185bfd96._se_v1("").intern(), 0L) * 1000L;
            long endTime = object.optLong(H185bfd96._se_v1("").intern(), 0L) * 1000L;
            long currentTime = System.currentTimeMillis();
            TLogger.i(TAG, H185bfd96._se_v1("").intern() + enableTimeWindow + H185bfd96._se_v1("").intern() + beginTime + H185bfd96._se_v1("").intern() + endTime + H185bfd96._se_v1("").intern() + currentTime);
            if (enableTimeWindow == 1) {
                if ((endTime < beginTime || currentTime > endTime || currentTime < beginTime)
                        && (beginTime != 0L || endTime != 0L)
                        && (currentTime > endTime || beginTime != 0L)
                        && (currentTime < beginTime || endTime != 0L)) {
                    return;
                }

                ConfigManager.getInstance().cloudConfig.reset(null);
                TLogger.i(TAG, "");
            }
        } catch (JSONException ex) {
            TLogger.e(TAG, "", ex);
        }

    }

    // Runs only while cache is null. The map is set before parsing starts, so a parse error leaves
    // whatever was parsed by then and nothing is read again. It reads the layout written by
    // serializeCache.
    private static synchronized void loadCache() {
        try {
            if (cache == null) {
                cache = new ConcurrentHashMap<>();
                String data = PushPreferences.getString(PushService.getContext(), H185bfd96._se_v1("").intern(), null);
                if (!CommonUtils.isEmpty(data)) {
                    JSONArray dataArr = new JSONArray(data);
                    if (dataArr.length() > 0) {
                        for (int i = 0; i < dataArr.length(); ++i) {
                            JSONObject obj = dataArr.getJSONObject(i);
                            Iterator<String> it = obj.keys();

                            while (it.hasNext()) {
                                String accId = it.next();
                                // Each key must be a decimal access id. A key that is not numeric
                                // throws, and the rest of the stored data is left unread.
                                Long accIdLong = Long.parseLong(accId);
                                JSONArray channels = obj.getJSONArray(accId);
                                if (channels != null && channels.length() > 0) {
                                    Map<String, List<Long>> channelCache = new HashMap<>();

                                    for (int j = 0; j < channels.length(); ++j) {
                                        JSONObject channel = channels.getJSONObject(j);
                                        Iterator<String> it2 = channel.keys();

                                        while (it2.hasNext()) {
                                            String chanelName = it2.next();
                                            JSONArray valueJson = channel.getJSONArray(chanelName);
                                            List<Long> values = parseLongList(valueJson);
                                            channelCache.put(chanelName, values);
                                        }
                                    }

                                    cache.put(accIdLong, channelCache);
                                }
                            }
                        }
                    }
                }
            }

        } catch (Throwable t) {
            TLogger.e(H185bfd96._se_v1("").intern(), H185bfd96._se_v1("").intern(), t);
        }
    }

    // Records a delivered Intent as a MessageId. Fields are read from the extras, with −1 for any
    // that are missing, and device network details are added. The record is then appended through
    // addMessage. Errors are only logged.
    public synchronized void receiveIntent(Context context, Intent intent) {
        if (context != null && intent != null) {
            try {
                long ntime = System.currentTimeMillis();
                MessageId id = new MessageId();
                id.id = intent.getLongExtra(H185bfd96._se_v1("").intern(), -1L);
                // A missing message id reads as −1, so such Intents are logged and never recorded.
                if (id.id < 0L) {
                    TLogger.v(H185bfd96._se_v1("").intern(), H185bfd96._se_v1("").intern());
                } else {
                    id.accessId = intent.getLongExtra(H185bfd96._se_v1("").intern(), -1L);
                    id.host = intent.getLongExtra(H185bfd96._se_v1("").intern(), -1L);
                    id.port = intent.getIntExtra(H185bfd96._se_v1("").intern(), -1);
                    id.pact = intent.getByteExtra(H185bfd96._se_v1("").intern(), (byte) -1);
                    id.apn = DeviceInfos.getNetworkType(PushService.getContext());
                    id.isp = CommonUtils.getIsp(PushService.getContext());
                    id.serviceHost = PushService.getContext().getPackageName();
                    id.receivedTime = ntime;
                    id.pkgName = intent.getPackage();
                    id.busiMsgId = intent.getLongExtra(H185bfd96._se_v1("").intern(), -1L);
                    id.timestamp = intent.getLongExtra(H185bfd96._se_v1("").intern(), -1L);
                    id.msgType = intent.getLongExtra(H185bfd96._se_v1("").intern(), -1L);
                    id.multiPkg = intent.getLongExtra(H185bfd96._se_v1("").intern(), -1L);
                    id.date = intent.getStringExtra(H185bfd96._se_v1("").intern());
                    id.channelId = intent.getLongExtra(H185bfd96._se_v1("").intern(), -1L);
                    String groupId = intent.getStringExtra(H185bfd96._se_v1("").intern());
                    // Group id and stat tag are copied only when present and non-empty; otherwise
                    // the MessageId keeps its own defaults.
                    if (!CommonUtils.isEmpty(groupId)) {
                        id.groupId = groupId;
                    }

                    String statTag = intent.getStringExtra(H185bfd96._se_v1("").intern());
                    if (!CommonUtils.isEmpty(statTag)) {
                        id.statTag = statTag;
                    }

                    // All records go into one list under a fixed storage name, not the Intent's
                    // own package.
                    this.addMessage(context, H185bfd96._se_v1("").intern(), id);
                    this.recordMessage(context, id);
                }

            } catch (Throwable t) {
                TLogger.e(H185bfd96._se_v1("").intern(), H185bfd96._se_v1("").intern(), t);
            }
        }
    }

    // Reloads the stored list, removes every entry with the same id as the new record, appends the
    // record and saves. A repeated id therefore moves to the end instead of showing up twice. Null
    // or empty arguments do nothing.
    public void addMessage(Context context, String pkgName, MessageId id) {
        synchronized (lock) {
            if (context != null && !CommonUtils.isEmpty(pkgName) && id != null) {
                ArrayList<MessageId> messages = loadMessageIds(context, pkgName);
                ArrayList<MessageId> tmp = new ArrayList<>();

                for (int i = 0; i < messages.size(); ++i) {
                    MessageId stored = messages.get(i);
                    if (stored.id == id.id) {
                        tmp.add(stored);
                    }
                }

                messages.removeAll(tmp);
                messages.add(id);
                this.saveMessages(context, pkgName, messages);
            }

        }
    }

    // Takes the same monitor as addMessage, so a direct save cannot interleave with another
    // caller's load-modify-save. A null context or list is ignored.
    public void saveMessages(Context context, String pkgName, ArrayList<MessageId> messages) {
        synchronized (lock) {
            if (context != null && messages != null) {
                this.saveMessageList(context, pkgName, H185bfd96._se_v1("").intern(), messages);
            }

        }
    }

    // Runs on the shared worker thread. It binds to the target package's service with an action
    // made from the package name plus a suffix, using flag 1 (Context.BIND_AUTO_CREATE). A bind
    // that starts is recorded at once through receiveIntent. A refused bind or an exception caches
    // the Intent for the package and reports −104.
    public void bindAndDeliver(final Intent intent) {
        CommonWorkingThread.getInstance().execute(new TTask() {
            private ServiceConnection connection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName className, IBinder service) {
                    try {
                        // Once connected, the Intent is passed to the remote side as a URI string
                        // together with the callback.
                        remote = RemoteService.Stub.asInterface(service);
                        if (remote != null) {
                            remote.register(intent.toURI(), callback);
                        }

                    } catch (Throwable t) {
                        TLogger.e(H185bfd96._se_v1("").intern(), H185bfd96._se_v1("").intern(), t);
                    }

                }

                @Override
                public void onServiceDisconnected(ComponentName className) {
                    connection = null;
                    remote = null;
                    callback = null;
                }
            };
            private RemoteService remote;
            private ServiceCallback callback = new ServiceCallback();

            @Override
            public void TRun() {
                String TAG = H185bfd96._se_v1("").intern();

                try {
                    intent.setAction(intent.getPackage() + H185bfd96._se_v1("").intern());
                    // The callback gets the connection before bindService, so it already holds it
                    // when the service connects.
                    this.callback.setConnection(this.connection);
                    boolean result = PushService.getContext().bindService(intent, this.connection, 1);
                    String seqKey = H185bfd96._se_v1("").intern();
                    // A true result only means the bind was started. The message is recorded here,
                    // before onServiceConnected has handed it over.
                    if (result) {
                        TLogger.d(TAG, H185bfd96._se_v1("").intern() + String.valueOf(intent) + H185bfd96._se_v1("").intern() + intent.getLongExtra(seqKey, -1L));
                        MessageDispatcher.this.receiveIntent(PushService.getContext(), intent);
                    } else {
                        TLogger.e(TAG, H185bfd96._se_v1("").intern() + String.valueOf(intent) + H185bfd96._se_v1("").intern() + intent.getLongExtra(seqKey, -1L));
                        MessageManager.getInstance().addCachedMsgIntentByPkgName(PushService.getContext(), intent.getPackage(), intent);
                        ServiceStat.reportErrCode(PushService.getContext(), -104, H185bfd96._se_v1("").intern(), 0L, H185bfd96._se_v1("").intern());
                    }
                } catch (Throwable t) {
                    TLogger.e(TAG, H185bfd96._se_v1("").intern(), t);
                    MessageManager.getInstance().addCachedMsgIntentByPkgName(PushService.getContext(), intent.getPackage(), intent);
                    ServiceStat.reportErrCode(PushService.getContext(), -104, H185bfd96._se_v1("").intern() + Util.getThrowableToString(t), 0L, H185bfd96._se_v1("").intern());
                }

            }
        });
    }

    // Compares the message's date with now, both run through the same formatter, so only the
    // fields the pattern keeps are compared. An empty date or today's date is delivered when
    // IntentChecker accepts the Intent. A later date is never delivered. A date that cannot be
    // parsed throws ParseException to the caller.
    public void deliverIfValid(String pmDate, Intent intent, String pkg) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(H185bfd96._se_v1("").intern());
        if (!CommonUtils.isEmpty(pmDate) && (CommonUtils.isEmpty(pmDate) || sdf.parse(pmDate).compareTo(sdf.parse(sdf.format(new Date()))) != 0)) {
            // Messages dated before today are delivered once the intent check passes
            if (!CommonUtils.isEmpty(pmDate) && sdf.parse(pmDate).compareTo(sdf.parse(sdf.format(new Date()))) < 0 && IntentChecker.isValid(intent)) {
                this.bindAndDeliver(intent);
            }
        } else if (IntentChecker.isValid(intent)) {
            String logMsg = H185bfd96._se_v1("").intern() + intent;
            TLogger.d(H185bfd96._se_v1("").intern(), logMsg);
            this.bindAndDeliver(intent);
        }

    }

    // Only delegates to processMessages, with the same arguments.
    public void dispatchAll(ArrayList<PushMessage2> pushMessages, long aid, Channel channel) {
        this.processMessages(pushMessages, aid, channel);
    }

    // Handles each message in turn: type 3 is config, type 6 is an in-app message, type 1000 is
    // cloud config, and the rest go to delivery. Errors in the first three branches are caught for
    // each message, so one bad message does not stop the rest. A null or empty list does nothing.
    public void processMessages(ArrayList<PushMessage2> messages, long aid, Channel channel) {
        if (messages != null && messages.size() > 0) {
            Context context = PushService.getContext();
            // Without a context nothing is processed, and only the first message's id is reported
            // with code −103.
            if (context == null) {
                ServiceStat.reportErrCode(PushService.getContext(), -103, "" + messages.get(0).id, 0L, H185bfd96._se_v1("").intern());
            } else {
                String TAG = H185bfd96._se_v1("").intern();

                // This first pass only logs each message; the work happens in the loop after it.
                for (int i = 0; i < messages.size(); ++i) {
                    TLogger.ii(TAG, H185bfd96._se_v1("").intern() + messages.get(i).id + H185bfd96._se_v1("").intern() + messages.get(i).pkgName + H185bfd96._se_v1("").intern() + messages.get(i).type);
                }

                for (PushMessage2 msg : messages) {
                    TLogger.d(TAG, H185bfd96._se_v1("").intern() + msg.accessId + H185bfd96._se_v1("").intern() + msg.seq + H185bfd96._se_v1("").intern() + msg.host + H185bfd96._se_v1("").intern() + msg.pkgName + H185bfd96._se_v1("").intern() + msg.id + H185bfd96._se_v1("").intern() + msg.type + H185bfd96._se_v1("").intern() + msg.timestamp + H185bfd96._se_v1("").intern() + msg.flag + H185bfd96._se_v1("").intern() + msg.date + H185bfd96._se_v1("").intern() + msg.sendTime + H185bfd96._se_v1("").intern() + msg.validSeconds + H185bfd96._se_v1("").intern() + messages.size() + H185bfd96._se_v1("").intern() + msg.pushFlag + H185bfd96._se_v1("").intern() + msg.statInfo + H185bfd96._se_v1("").intern() + msg.revokeId);
                    TLogger.d(TAG, H185bfd96._se_v1("").intern() + msg.extras);
                    if (msg.type == 3L) {
                        try {
                            // A config message with no extras is skipped; continue moves straight
                            // to the next message.
                            if (msg.extras == null) {
                                continue;
                            }

                            this.applyConfigJson(msg.extras);
                        } catch (Throwable t) {
                            TLogger.e(TAG, H185bfd96._se_v1("").intern(), t);
                        }
                    } else if (msg.type == 6L) {
                        try {
                            if (msg.payload == null) {
                                continue;
                            }

                            InAppMessageManager.getInstance(PushService.getContext()).show(msg);
                        } catch (Throwable t) {
                            TLogger.e(TAG, H185bfd96._se_v1("").intern() + t.toString());
                        }
                    } else if (msg.type == 1000L) {
                        try {
                            if (msg.extras == null) {
                                continue;
                            }

                            JSONObject object = new JSONObject(msg.extras);
                            String cloudStr = object.optString(H185bfd96._se_v1("").intern(), null);
                            CloudManager.getInstance(PushService.getContext()).parseCloudConfig(cloudStr, 0L);
                            this.checkTimeWindow(PushService.getContext(), cloudStr);
                        } catch (Throwable t) {
                            TLogger.w(TAG, H185bfd96._se_v1("").intern(), t);
                        }
                    } else if (!CommonUtils.isEmpty(msg.pkgName) || msg.flag != 0L || msg.seq > 0L) {
                        this.sendMessageIntent(msg, aid, channel);
                    } else {
                        TLogger.d(TAG, H185bfd96._se_v1("").intern());
                        ServiceStat.reportErrCode(PushService.getContext(), -103, H185bfd96._se_v1("").intern() + msg.id, 0L, H185bfd96._se_v1("").intern());
                    }
                }

            }
        }
    }

}
