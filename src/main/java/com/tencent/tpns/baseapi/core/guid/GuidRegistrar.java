/*
 * Registers this device with a remote service and keeps the resulting token and server addresses
 * across calls. requestGuid builds or accepts a JSON request and adds the cached token and the
 * token history. It sends the request through a caller proxy or a signed HTTP call whose URL host
 * is replaced by a resolved IP, decrypts the reply when needed and fills a GUIDInfo. getGuidInfo
 * re-registers after an access-id change or token expiry; otherwise it reuses the stored GUIDInfo
 * and re-resolves the MQTT host every 30 minutes. Static fields cache PushPreferences values in
 * memory and hold once-per-process flags that guard checks and error reports.
 */
package com.tencent.tpns.baseapi.core.guid;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.tpns.baseapi.XGApiConfig;
import com.tencent.tpns.baseapi.base.DNSResolver;
import com.tencent.tpns.baseapi.base.PushPreferences;
import com.tencent.tpns.baseapi.base.XGHttpDns;
import com.tencent.tpns.baseapi.base.device.GUIDInfo;
import com.tencent.tpns.baseapi.base.device.GuidInfoManager;
import com.tencent.tpns.baseapi.base.device.RequestProxy;
import com.tencent.tpns.baseapi.base.logger.TBaseLogger;
import com.tencent.tpns.baseapi.base.util.CloudManager;
import com.tencent.tpns.baseapi.base.util.CommonHelper;
import com.tencent.tpns.baseapi.base.util.Logger;
import com.tencent.tpns.baseapi.base.util.NetworkUtil;
import com.tencent.tpns.baseapi.base.util.RC4;
import com.tencent.tpns.baseapi.base.util.StatHelper;
import com.tencent.tpns.baseapi.base.util.Util;
import com.tencent.tpns.baseapi.core.PushConfig;
import com.tencent.tpns.baseapi.core.net.HttpRequestCallback;
import com.tencent.tpns.baseapi.core.net.HttpRequestFactory;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * GUID注册与管理
 * 处理GUID的注册请求、缓存管理、服务器IP解析等
 */
public class GuidRegistrar {
    /**
     * In-memory copy of the stored token. getCachedToken reloads it from preferences when it is
     * empty or when a reload is forced; setCachedToken and clearCachedToken change only this copy.
     */
    private static String cachedToken = null;  // token cache
    /**
     * Time in milliseconds of the last successful MQTT host resolution. Zero means it has not been
     * loaded yet, so getLastSyncTime reads it from preferences.
     */
    private static long lastSyncTime = 0;
    /**
     * Makes needsGuidRefresh compare the access id only on its first call in this process.
     */
    private static boolean accessIdChecked = false;
    /**
     * Makes isServerDestroyed run the app-version check only on its first call in this process.
     */
    private static boolean serverDestroyChecked = false;
    /**
     * Set by resolveUrlHost after it reports a DNS failure while the network is up. Later DNS
     * failures are not reported again, and the HTTP failure callback then skips code -506.
     */
    private static boolean errorReported = false;
    /**
     * Set after the failure callback sends its first error report. From then on, later callbacks
     * in this process neither clear the guid nor report.
     */
    private static boolean reportedFailure = false;
    /**
     * In-memory copy of the stored domain; null means it has not been read from preferences yet.
     */
    private static String cachedDomain = null;
    /**
     * In-memory copy of the stored MQTT server IP; null means it has not been read yet, and after
     * the first read it is at least "".
     */
    private static String cachedServerIp = null;
    private static long cachedTimestamp = 0;

    /**
     * 注册GUID
     * @param errCodeRequestSource 调用方传入的标记，当前未使用
     * @param jsonObject 请求JSON数据
     * @param requestProxy 代理请求处理器
     * @return GUID信息
     */
    public static GUIDInfo requestGuid(final Context context, int errCodeRequestSource, JSONObject jsonObject, RequestProxy requestProxy) {
        // rc4Charset is used both to turn the key into bytes and to decode the decrypted bytes, so
        // both steps use the same encoding.
        String errPrefix=StringDecoder._se_v1("").intern(),
               rc4Charset=StringDecoder._se_v1("").intern(); // 错误日志前缀; RC4密钥与解密结果的字符集
        String responseBody = "";
        GUIDInfo guidInfo = new GUIDInfo();
        String tag = StringDecoder._se_v1("").intern();
        // Error codes set in this method: -1 null context, 10030006 refusal still active, -501 bad
        // credentials, -101 request build failure, -502 empty or incomplete reply, -503 reply
        // parse or decrypt failure, -504 proxy exception. Other codes come from the server.
        if (context == null) {
            Logger.e(tag, StringDecoder._se_v1("").intern());
            guidInfo.errCode = -1;
            return guidInfo;
        }

        // Returns before any network access while GuidInfoManager reports that the server refusal
        // is in force. It uses the same code the server sends for a refusal.
        if (GuidInfoManager.isServerDestroy(context)) {
            Logger.e(tag, StringDecoder._se_v1("").intern());
            guidInfo.errCode = 10030006;
            return guidInfo;
        }

        Logger.d(tag, StringDecoder._se_v1("").intern());
        final long accessId = XGApiConfig.getAccessId(context);
        final String accessKey = XGApiConfig.getAccessKey(context);
        // Both credentials must pass their Util checks. They are also joined into the RC4 key that
        // decrypts the reply.
        if (!Util.checkAccessId(accessId) || !Util.checkAccessKey(accessKey)) {
            guidInfo.errCode = -501;
            return guidInfo;
        }

        // 构建GUID注册请求参数
        final long startTime = System.currentTimeMillis();
        // startTime is reused as the request time, as the refreshTime of the returned info and in
        // the failure reports sent from the HTTP callback.
        Logger.i(tag, StringDecoder._se_v1("").intern() + startTime);

        // first is the current token and may be null. second is a JSON-array string of earlier
        // tokens with the current one merged in front.
        Pair<String, String> result = loadGuidPair(context);
        String token = result.first;
        String tokenList = result.second;
        String errTag = StringDecoder._se_v1("").intern();
        JSONObject json;
        // A JSON object supplied by the caller is used as is, so the puts below change the
        // caller's object.
        if (jsonObject != null) {
            json = jsonObject;
        }
        else {
            try {
                // A build failure sets -101 but does not return, so the steps below still run.
                json = buildRegisterJson(context, startTime);
            }
            catch (Throwable throwable) {
                TBaseLogger.ee(tag, errTag, throwable);
                guidInfo.errCode = -101;
                json = null;
            }
        }

        // applyTokens
        String cachedKey = StringDecoder._se_v1("").intern();
        String tkListKey = StringDecoder._se_v1("").intern();
        // The token is added only when it is non-null. The history key is always written, as the
        // parsed list or as an empty array.
        try {
            // 本地缓存的GUID
            if (token != null){
                json.put(cachedKey, token);
            }
            // 历史GUID列表
            if (!Util.isNullOrEmptyString(tokenList)) {
                json.put(tkListKey, new JSONArray(tokenList));
            }
            else{
                json.put(tkListKey, new JSONArray());
            }
        }
        catch (Throwable throwable) {
            // This only logs and sets -101; the request is still sent.
            TBaseLogger.ee(tag, errTag, throwable);
            guidInfo.errCode = -101;
        }

        // 应用meta-data中的标记，未配置时使用默认值
        try {
            // Reads a meta-data value and falls back to a default mark when the value is missing
            // or blank. For example, a value of "  " trims to empty and the default is used, while
            // " x " is sent untrimmed.
            Object obj = CommonHelper.getMetaData(context, StringDecoder._se_v1("").intern(), "");
            String defaultMark = StringDecoder._se_v1("").intern();
            String str = defaultMark;
            if(obj != null) {
                str = String.valueOf(obj);
            }
            String mark = !TextUtils.isEmpty(str.trim()) ? str : defaultMark;
            json.put(StringDecoder._se_v1("").intern(), mark);
        }
        catch (Throwable throwable) {
            TBaseLogger.ee(tag, StringDecoder._se_v1("").intern(), throwable);
        }

        TBaseLogger.ii(tag, StringDecoder._se_v1("").intern() + token);
        TBaseLogger.i(tag, StringDecoder._se_v1("").intern() + json.toString());

        /* httpProxy */
        String proxyLog34 = StringDecoder._se_v1("").intern();
        String proxyLog35 = StringDecoder._se_v1("").intern();
        // Proxy mode hands the JSON to requestProxy.onRegister and takes its returned object as
        // the reply. A null reply gives -502. An exception gives -504, with the reply text so far
        // and the stack trace in result.
        if (requestProxy != null && requestProxy.hasProxy()) {
            // 以http代理模式进行注册请求
            Logger.i(tag, StringDecoder._se_v1("").intern());
            try {
                JSONObject jsonResult = requestProxy.onRegister(json);
                if (jsonResult == null) {
                    guidInfo.errCode = -502;
                    return guidInfo;
                }

                responseBody = jsonResult.toString();

                TBaseLogger.ii(tag, StringDecoder._se_v1("").intern() + responseBody);
            }
            catch (Throwable throwable) {
                Logger.e(tag, StringDecoder._se_v1("").intern(), throwable);
                guidInfo.errCode = -504;
                guidInfo.result = responseBody + proxyLog35 + Util.getThrowableToString(throwable);
                return guidInfo;
            }
        }
        else {
            // 常规http模式，会对header/param做签名
            String randomGuid = PushConfig.getGuidString(context);
            // The string from PushConfig is used three ways: as input to the signature, as the URL
            // whose host is resolved, and as the guid argument of send.
            String signature = HttpRequestFactory.computeSignature(randomGuid);
            // Returns the URL with its host replaced by a freshly resolved IP. If resolution
            // fails, the last resolved IP is used, or the URL is left unchanged when there is
            // none.
            String url = resolveUrlHost(context, randomGuid);

            // 记录解析后的请求URL
            Logger.i(tag, StringDecoder._se_v1("").intern() + url);

            String json_s = json.toString();
            String guid = randomGuid;

            // The reply body comes from the return value of send, so onSuccess has nothing to do.
            responseBody = HttpRequestFactory.getInstance(context).send(url, guid, signature, json_s, new HttpRequestCallback() {

                @Override
                public void onSuccess(String response) {

                }

                @Override
                public void onFailure(int errCodeReport, String errReason) {
                    // On the first failure report in this process, the cloud guid is cleared. If
                    // the device is offline, the method returns without reporting, leaving
                    // reportedFailure false so a later failure can still report. Once
                    // resolveUrlHost has already reported a DNS error, a -506 failure is not
                    // reported a second time.
                    if (!reportedFailure) {
                        CloudManager.getInstance(context).clearGuid();

                        if (!NetworkUtil.isNetworkConnected(context)) {
                            Logger.w("", StringDecoder._se_v1("").intern());
                            return;
                        }

                        if (!errorReported) {
                            StatHelper.reportErrCode(context, errCodeReport, errReason, startTime, "");
                            reportedFailure = true;
                        }
                        else if (errCodeReport != -506) {
                            StatHelper.reportErrCode(context, errCodeReport, errReason, startTime, "");
                            reportedFailure = true;
                        }
                    }
                }
            }, true);
            TBaseLogger.ii(tag, proxyLog34 + responseBody);
        }

        // A null or empty reply from either path is treated as no reply.
        if (Util.isNullOrEmptyString(responseBody)) {
            // 返回结果为空
            guidInfo.errCode = -502;
            return guidInfo;
        }

        // 根据结果进行相关操作
        try {
            /*
             * 加密的响应数据需先用RC4解密
             */
            String finalKey = StringDecoder._se_v1("").intern() + accessId + accessKey;
            // If the reply has a non-empty encrypted field, that field is Base64-decoded and
            // RC4-decrypted with the key made of a prefix, the access id and the access key. The
            // plaintext then replaces responseBody. For example, id 1500 and key "AB" give the key
            // prefix + "1500AB". Without that field, the reply itself is the data.
            JSONObject jsonObject2 = new JSONObject(responseBody);
            String data = jsonObject2.optString(StringDecoder._se_v1("").intern(), "");
            if (!Util.isNullOrEmptyString(data)) {
                byte[] decrypt = RC4.decrypt(Base64.decode(data, Base64.DEFAULT), finalKey.getBytes(rc4Charset));
                responseBody = new String(decrypt, rc4Charset);
                TBaseLogger.d(tag, StringDecoder._se_v1("").intern() + responseBody);
            }

            // result keeps the decrypted text, while dataJson below is parsed from that text.
            guidInfo.result = responseBody;
            JSONObject dataJson = new JSONObject(responseBody);
            TBaseLogger.d(tag, proxyLog34 + responseBody);

            // 响应报文中取errCode和errMsg
            int errCodeResponse = jsonObject2.optInt(StringDecoder._se_v1("").intern(), -1);
            String errMsgResponse = jsonObject2.optString(StringDecoder._se_v1("").intern(), "");
            String errInfo = StringDecoder._se_v1("").intern();

            if (errCodeResponse == -1) {
                // 服务端未返回errCode
                Logger.e(tag, StringDecoder._se_v1("").intern() + errCodeResponse + errInfo + errMsgResponse);
                guidInfo.errCode = -502;
                return guidInfo;
            }

            String backoffKey = StringDecoder._se_v1("").intern();
            // 0 is plain success. 10030007 also carries a full registration, plus refusal details
            // that are handled further down.
            if(errCodeResponse == 0 || errCodeResponse == 10030007) {
                // http响应获取成功

                // ncloud 云控配置
                CloudManager.getInstance(context).parseCloudConfig(dataJson.optString(StringDecoder._se_v1("").intern(),null), startTime);
                // ncloudEnd

                // guid返回结果
                String guidToken = jsonObject2.optString(cachedKey,null);
                // The token is read from the outer reply under the same key used for the cached
                // token in the request. Server IP, user name and password come from the decrypted
                // data. User name and password each fall back to a second key when the first is
                // empty.
                String serverIp = dataJson.optString(StringDecoder._se_v1("").intern(),null);
                String userName = dataJson.optString(StringDecoder._se_v1("").intern(),null);
                if(Util.isNullOrEmptyString(userName)) {
                    userName = dataJson.optString(StringDecoder._se_v1("").intern(),null);
                }

                String passWord = dataJson.optString(StringDecoder._se_v1("").intern(),null);
                if(Util.isNullOrEmptyString(passWord)) {
                    passWord = dataJson.optString(StringDecoder._se_v1("").intern(),null);
                }

                // All four values must be present, or the method returns -502 and stores nothing.
                if ((guidToken != null) && (serverIp != null) && (userName != null) && (passWord != null)) {
                    // id, expiry and encryption flag default to 0 when they are absent.
                    long id = dataJson.optLong(StringDecoder._se_v1("").intern(), 0); // id
                    long expiredSeconds = dataJson.optLong(StringDecoder._se_v1("").intern(), 0);
                    int encrypt = dataJson.optInt(StringDecoder._se_v1("").intern(), 0); // enc

                    guidInfo.token = guidToken;
                    JSONArray app_list = dataJson.optJSONArray(StringDecoder._se_v1("").intern());

                    // Tokens named in the returned array are dropped from the history, then the
                    // new token is moved to the front and the list is capped at 10. For example,
                    // history ["a","b","c"], a returned array ["b"] and new token "d" give
                    // ["d","a","c"].
                    if(app_list!=null){
                        Logger.i(tag, StringDecoder._se_v1("").intern() + app_list);
                        tokenList = removeFromList(app_list, tokenList);
                    }

                    tokenList = prependLimitedList(guidToken, tokenList);

                    // The port list is kept as JSON text and left unset when the reply has none.
                    // getGuidInfo passes it to DNSResolver.hostToIp.
                    JSONArray app_list1 = dataJson.optJSONArray(StringDecoder._se_v1("").intern());
                    if(app_list1!=null){
                        // 非空端口列表
                        guidInfo.mqttPortList = app_list1.toString();
                    }
                    guidInfo.tokenList = tokenList;

                    // A non-empty backup domain takes the place of the server IP as the MQTT
                    // server.
                    String bakDomain = dataJson.optString(StringDecoder._se_v1("").intern(),null);
                    if(Util.isNullOrEmptyString(bakDomain)){
                        guidInfo.mqttServer = serverIp;
                    }
                    else{
                        guidInfo.mqttServer = bakDomain;
                    }

                    guidInfo.passWord = passWord;
                    guidInfo.userName = userName;
                    guidInfo.refreshTime = startTime;
                    guidInfo.guid = id;
                    guidInfo.expiredSeconds = expiredSeconds;
                    guidInfo.guidLastAccessid = accessId;
                    guidInfo.encrypt = encrypt;

                    // For 10030007, the refuse rate is kept and the backoff in seconds becomes an
                    // absolute deadline in milliseconds. For example, 60 at time T stores T +
                    // 60000. A backoff of 0 stores 0.
                    if (errCodeResponse == 10030007) {
                        // 接口发生熔断, 此处需解析字段
                        guidInfo.refuseRate = dataJson.optInt(StringDecoder._se_v1("").intern(),0);
                        long refusebackoffTime = dataJson.optLong(backoffKey,0);
                        if(refusebackoffTime == 0) {
                            PushPreferences.putLong(context, StringDecoder._se_v1("").intern(), 0L);
                        } else {
                            TBaseLogger.ww(tag, StringDecoder._se_v1("").intern() + refusebackoffTime);
                            PushPreferences.putLong(context, StringDecoder._se_v1("").intern(),
                                    System.currentTimeMillis() + refusebackoffTime*1000);
                        }
                    }
                    else {
                        // A plain success always clears the refuse rate.
                        guidInfo.refuseRate = 0;
                    }
                    Logger.d(tag, StringDecoder._se_v1("").intern() + responseBody);
                    // Persists in a fixed order: first the GUIDInfo, then GuidInfoManager's token
                    // cache, then the token and its history in SharedPreferences.
                    guidInfo.saveGuidToSha(context);

                    GuidInfoManager.updateTokenCache(guidToken);

                    saveGuidPrefs(context, guidToken, tokenList);
                    return guidInfo;
                }
                else {
                    Logger.e(tag, StringDecoder._se_v1("").intern() + responseBody);
                    guidInfo.errCode = -502;
                    return guidInfo;
                }
            }
            else if(errCodeResponse == 10030006) {
                // 接口熔断，退避时间在json中返回
                long refusebackoffTime = dataJson.optLong(backoffKey,0);
                String backoffPrefKey = StringDecoder._se_v1("").intern();
                if(refusebackoffTime == 0) {
                    PushPreferences.putLong(context, backoffPrefKey, 0L);
                } else {
                    TBaseLogger.ww(tag, StringDecoder._se_v1("").intern() + refusebackoffTime);
                    PushPreferences.putLong(context, backoffPrefKey,
                            System.currentTimeMillis() + refusebackoffTime*1000);
                }
                TBaseLogger.ww(tag, StringDecoder._se_v1("").intern());
                guidInfo.errCode = errCodeResponse;
                return guidInfo ;
            }
            else {
                // 其他情况errCode
                TBaseLogger.ee(tag, errPrefix + errCodeResponse + errInfo + errMsgResponse);
                guidInfo.errCode = errCodeResponse;
                return guidInfo;
            }
        }
        catch (Throwable throwable) {
            // A reply that is not JSON, or that fails to decode or decrypt, gives -503 with the
            // body and the stack trace in result.
            Logger.e(tag, errPrefix, throwable);
            guidInfo.errCode = -503;
            guidInfo.result = responseBody + proxyLog35 + Util.getThrowableToString(throwable);
            return guidInfo;
        }
    }

    /**
     * 获取GUID信息，必要时重新注册并解析服务器IP
     * @param context
     * @param requestProxy
     * @return
     */
    public static GUIDInfo getGuidInfo(final Context context, RequestProxy requestProxy) {
        // Picks one of three sources: a fresh registration, the stored GUIDInfo as it is, or the
        // stored GUIDInfo with its MQTT host re-resolved. mqttServerIP is filled from a new
        // resolution or from the cached IP.
        GUIDInfo guidInfo = new GUIDInfo();
        String tag = StringDecoder._se_v1("").intern();

        // 接口被熔断时直接返回
        if (isServerDestroyed(context)){
            Logger.e(tag, StringDecoder._se_v1("").intern());
            guidInfo.errCode = 10030006;
            return guidInfo;
        }

        // 需要刷新时, 主动请求guid
        if (needsGuidRefresh(context)) {
            Logger.ii(tag, StringDecoder._se_v1("").intern());

            GUIDInfo guidResult = requestGuid(context, 0, null, requestProxy);
            if (guidResult.isError()) {
                // A refusal is returned as is, without falling back to stored data.
                if(guidResult.errCode == 10030006) {
                    Logger.d(tag, StringDecoder._se_v1("").intern());
                    return guidResult;
                }

                Logger.i(tag, StringDecoder._se_v1("").intern());
                // 请求失败时尝试使用本地保存的guidInfo
                GUIDInfo localGuidInfo = GUIDInfo.getGuidInfoFromShar(context);
                if (!localGuidInfo.isError()) {
                    guidResult = localGuidInfo;
                }
                String serverIp = getCachedServerIp(context);
                guidResult.mqttServerIP = serverIp;
                return guidResult;
            }
            else {
                String mqttGuidServerHost = guidResult.mqttServer;
                // On success, the new IP is cached and the sync time stamped, so isSyncDue stays
                // false for the next 30 minutes. On failure, the cached IP is used and the sync
                // time is left alone.
                String ip = DNSResolver.hostToIp(mqttGuidServerHost, guidResult.mqttPortList);
                if (Util.isNullOrEmptyString(ip)) {
                    ip = getCachedServerIp(context);
                    Logger.i(tag, StringDecoder._se_v1("").intern() + ip);
                }
                else {
                    Logger.i(tag, StringDecoder._se_v1("").intern() + mqttGuidServerHost + StringDecoder._se_v1("").intern() + ip);
                    setCachedServerIp(context, ip);
                    saveLastSyncTime(context, System.currentTimeMillis());
                }

                guidResult.mqttServerIP = ip;
                return guidResult;
            }
        }

        Logger.i(tag, StringDecoder._se_v1("").intern());
        // 把缓存和重新解析的结果进行比对
        String mqttServerIp = getCachedServerIp(context);
        GUIDInfo guidInfoFromShar = null;
        // Only when more than 30 minutes have passed since the last sync is the stored MQTT host
        // resolved again.
        if (isSyncDue(context)) {
            Logger.i(tag, StringDecoder._se_v1("").intern() + mqttServerIp);

            guidInfoFromShar = GUIDInfo.getGuidInfoFromShar(context);
            String bakDomain = guidInfoFromShar.mqttServer;
            if(!Util.isNullOrEmptyString(bakDomain)) {
                String backupIp = DNSResolver.hostToIp(bakDomain, guidInfoFromShar.mqttPortList);
                // If re-resolution fails, the stored info is returned with the cached IP.
                if (Util.isNullOrEmptyString(backupIp)) {
                    guidInfoFromShar.mqttServerIP = mqttServerIp;
                    return guidInfoFromShar;
                }

                // 比较新解析出的IP与之前的IP是否属于同一网段
                if(mqttServerIp != null) {
                    // Each address is cut at the last occurrence of a separator and the prefixes
                    // are compared. When the separator is absent or at index 0, the whole address
                    // is compared.
                    String static_part = StringDecoder._se_v1("").intern();
                    int si = mqttServerIp.lastIndexOf(static_part);
                    int bi = backupIp.lastIndexOf(static_part);
                    String serverSegment = si > 0 ? mqttServerIp.substring(0, si) : mqttServerIp;
                    String backupSegment = bi > 0 ? backupIp.substring(0, bi) : backupIp;

                    // 网段不一致，重新获取并更新guid
                    if (!serverSegment.equals(backupSegment)) {
                        Logger.w(tag, StringDecoder._se_v1("").intern());
                        GUIDInfo guidResult = requestGuid(context, 1, null, requestProxy);
                        // The refusal state is checked through GuidInfoManager after the request.
                        // If it is active, the stored info is returned marked 10030006.
                        if (GuidInfoManager.isServerDestroy(context)){
                            Logger.e(tag, StringDecoder._se_v1("").intern());
                            guidInfoFromShar.errCode = 10030006;
                            return guidInfoFromShar;
                        }

                        // A failed registration keeps the stored info and the old cached IP.
                        if (guidResult == null || guidResult.isError()){
                            Logger.i(tag, StringDecoder._se_v1("").intern());
                            guidInfoFromShar.mqttServerIP = mqttServerIp;
                            return guidInfoFromShar;
                        }

                        // get IP mqtt serverip
                        if (!Util.isNullOrEmptyString(guidResult.mqttServer)) {
                            // The new host's IP is cached and the sync time stamped only when
                            // resolution succeeds. The new registration replaces the stored info
                            // even when it does not.
                            String newIp = DNSResolver.hostToIp(guidResult.mqttServer, guidResult.mqttPortList);
                            if (!Util.isNullOrEmptyString(newIp)) {
                                Logger.i(tag, StringDecoder._se_v1("").intern() + guidResult.mqttServer + StringDecoder._se_v1("").intern() + newIp);
                                setCachedServerIp(context, newIp);
                                saveLastSyncTime(context, System.currentTimeMillis());
                                mqttServerIp = newIp;
                            }
                            guidInfoFromShar = guidResult;
                        }
                        else {
                            Logger.e(tag, StringDecoder._se_v1("").intern());
                        }

                        backupIp = mqttServerIp;
                    }
                }
                // When the prefixes match, the freshly resolved IP is used for this call but is
                // not cached and the sync time is not updated.
                mqttServerIp = backupIp;
            }
            else {
                // With no stored MQTT host, the cached IP is kept unchanged.
                Logger.e(tag, StringDecoder._se_v1("").intern());
            }
        }
        else {
            Logger.i(tag, StringDecoder._se_v1("").intern());
            // Within the 30-minute window, the stored info is used with the cached IP.
            guidInfoFromShar = GUIDInfo.getGuidInfoFromShar(context);
        }

        // An IP is attached only to valid info. When the IP is empty, the host name itself is put
        // in mqttServerIP.
        if(guidInfoFromShar != null && !guidInfoFromShar.isError()) {
            if (!Util.isNullOrEmptyString(mqttServerIp)) {
                guidInfoFromShar.mqttServerIP = mqttServerIp;
            }
            else if(!Util.isNullOrEmptyString(guidInfoFromShar.mqttServer)) {
                guidInfoFromShar.mqttServerIP = guidInfoFromShar.mqttServer;
            }
        }
        Logger.i(tag, StringDecoder._se_v1("").intern() + guidInfoFromShar);
        return guidInfoFromShar;
    }

    /**
     * Removes each element of sub from the history, turning a null or empty list into an empty
     * array first. List.remove drops only the first match, so a token listed twice in the history
     * keeps one copy. Any parse error returns null, which prependLimitedList treats as an empty
     * list.
     */
    private static String removeFromList(JSONArray sub, String list) {
        try {
            JSONArray jsonArray = (list == null || list.isEmpty()) ? new JSONArray() : new JSONArray(list);

            List<String> stringList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                String str = jsonArray.getString(i);
                stringList.add(str);
            }

            for (int i = 0; i < sub.length(); i++) {
                String str = sub.getString(i);
                stringList.remove(str);
            }

            JSONArray modifiedJsonArray = new JSONArray(stringList);
            Logger.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + modifiedJsonArray.toString());
            return modifiedJsonArray.toString();
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Puts tk at the front, removes one earlier copy of it and keeps at most 10 entries by
     * dropping from the end. For example, ten entries plus a new token push out the last, oldest
     * one. A null or empty list gives [tk], and any error returns null.
     */
    private static String prependLimitedList(String tk, String list) {
        try {
            JSONArray jsonArray = (list == null || list.isEmpty()) ? new JSONArray() : new JSONArray(list);

            List<String> stringList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                String str = jsonArray.getString(i);
                stringList.add(str);
            }

            // contains followed by remove drops only the first copy of tk.
            if (stringList.contains(tk)) {
                stringList.remove(tk);
            }

            stringList.add(0, tk);

            while (stringList.size() > 10) {
                stringList.remove(stringList.size() - 1);
            }

            JSONArray modifiedJsonArray = new JSONArray(stringList);
            Logger.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + modifiedJsonArray.toString());

            return modifiedJsonArray.toString();

        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取注册请求JSON对象
     * 
     * @param context 上下文
     * @param startTime 开始时间
     * @return 注册请求JSON对象
     * @throws org.json.JSONException JSON异常
     */
    private static JSONObject buildRegisterJson(Context context, long startTime) throws JSONException {
        // The request carries the credentials, an error code fixed at 0, startTime as the request
        // time and the cloud config version held by CloudManager. Then come app version, package
        // name, the payload JSON and the build time.
        JSONObject json = new JSONObject();

        final long accessId = XGApiConfig.getAccessId(context);
        final String accessKey = XGApiConfig.getAccessKey(context);
        // nowTime is taken here, later than startTime, and is sent as a separate field.
        long nowTime = System.currentTimeMillis();

        String keyAccessId = StringDecoder._se_v1("").intern();
        String keyAccessKey = StringDecoder._se_v1("").intern();
        String keyErrCode = StringDecoder._se_v1("").intern();
        String keySdkVersion = StringDecoder._se_v1("").intern();
        String keyRequestTime = StringDecoder._se_v1("").intern();
        String keyCloudVersion = StringDecoder._se_v1("").intern();

        json.put(keyAccessId, accessId);
        json.put(keyAccessKey, accessKey);
        json.put(keyErrCode, 0);
        json.put(keySdkVersion, StringDecoder._se_v1("").intern());
        json.put(keyRequestTime, startTime);

        long ncloudVersion = CloudManager.getInstance(context).getCloudVersion();
        json.put(keyCloudVersion, ncloudVersion);

        final JsonPayload jsonPayload = new JsonPayload();
        jsonPayload.appVersion = Util.getCurAppVersion(context);
        jsonPayload.reserved = "";
        jsonPayload.packageName = context.getPackageName();
        jsonPayload.osVersion = Build.VERSION.RELEASE;

        // 上报应用版本与包名
        String keyAppVersion = "";
        String keyPackageName = "";

        if (!Util.isNullOrEmptyString(jsonPayload.appVersion)) {
            json.put(keyAppVersion, jsonPayload.appVersion);
        }
        if (!Util.isNullOrEmptyString(jsonPayload.packageName)) {
            json.put(keyPackageName, jsonPayload.packageName);
        }
        json.put("", jsonPayload.toJson());
        json.put("", 2);
        json.put("", nowTime);
        return json;
    }

    /**
     * 获取业务侧GUID
     * @param context
     * @param fullServer        true: 使用传入的JSON发起注册
     * @return
     */
    public static GUIDInfo fetchGuidInfo(final Context context, boolean fullServer, String sendId, RequestProxy requestProxy) {
        // With fullServer true, sendId must be JSON text. Two fields are set to 1 and that object
        // is sent as the request. When sendId fails to parse, or anything else throws, the result
        // is -101. With fullServer false, this is the same as getGuidInfo.
        String message = StringDecoder._se_v1("").intern();
        String logTag = StringDecoder._se_v1("").intern();
        Logger.d(logTag, message);

        if (fullServer) {
            GUIDInfo guidResult = new GUIDInfo();
            try {
                // 以传入的JSON为请求参数注册GUID
                JSONObject json = new JSONObject(sendId);
                json.put(StringDecoder._se_v1("").intern(), 1);
                json.put(StringDecoder._se_v1("").intern(), 1);
                guidResult = requestGuid(context, 0, json, requestProxy);

                if (!guidResult.isError()) {
                    String mqttGuidServerHost = guidResult.mqttServer;
                    // After a successful registration, the IP is cached and the sync time stamped
                    // only if resolution worked. mqttServerIP still gets the result, which may be
                    // empty.
                    String ip = DNSResolver.hostToIp(mqttGuidServerHost, guidResult.mqttPortList);
                    if (!Util.isNullOrEmptyString(ip)) {
                        Logger.i(logTag, StringDecoder._se_v1("").intern() + mqttGuidServerHost + StringDecoder._se_v1("").intern() + ip);
                        setCachedServerIp(context, ip);
                        saveLastSyncTime(context, System.currentTimeMillis());
                    }
                    guidResult.mqttServerIP = ip;
                }
                return guidResult;
            }
            catch (Throwable throwable) {
                guidResult.errCode = -101;
                return guidResult;
            }
        }
        else {
            return getGuidInfo(context, requestProxy);
        }
    }

    /**
     * 检查版本是否变化
     *
     * @param context 上下文
     * @return true表示版本升级，false表示版本未变化或降级
     */
    private static boolean checkVersionChanged(Context context) {
        // The stored version is overwritten whenever it differs, but the method returns true only
        // for an upgrade. For example, stored 5 and current 6 gives true; stored 6 and current 5
        // stores 5 and gives false. A first run with stored 0 gives true for any positive version.
        String keyGuidVersion = StringDecoder._se_v1("").intern();
        long oldGuidVersion = PushPreferences.getLong(context, keyGuidVersion, 0L);
        long curVersionCode = Util.getCurVersionCode(context);
        if (oldGuidVersion != curVersionCode) {
            PushPreferences.putLong(context, keyGuidVersion, curVersionCode);
            if (curVersionCode > oldGuidVersion) {
                Logger.i("", StringDecoder._se_v1("").intern());
                return true;
            }
        }
        return false;
    }

    public static String getStoredIp(final Context context) {
        return PushPreferences.getString(context.getApplicationContext(), StringDecoder._se_v1("").intern(), null);
    }

    public static String getStoredToken(final Context context) {
        // Returns null when nothing is stored and "" when the read throws, so callers see
        // different results for those two cases.
        try {
            return PushPreferences.getString(context.getApplicationContext(), StringDecoder._se_v1("").intern(), null);
        }
        catch (Throwable throwable) {
            Logger.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), throwable);
        }
        return "";
    }

    public static String getStoredCache(final Context context) {
        return PushPreferences.getString(context.getApplicationContext(), StringDecoder._se_v1("").intern(), null);
    }

    public static String getStoredBackup(final Context context) {
        return PushPreferences.getString(context.getApplicationContext(), StringDecoder._se_v1("").intern(), null);
    }

    public static long getTokenTtl(final Context context) {
        // The token lifetime is in seconds and defaults to 43200, which is 12 hours.
        return PushPreferences.getLong(context.getApplicationContext(), StringDecoder._se_v1("").intern(), 43200L);
    }

    /**
     * 获取保存的最后一次访问时间
     *
     * @param context 上下文
     * @return 最后访问时间戳
     */
    public static long getLastAccessTime(Context context) {
        // Defaults to 0 when never stored, so needsGuidRefresh then sees a very large elapsed
        // time.
        return PushPreferences.getLong(context.getApplicationContext(), StringDecoder._se_v1("").intern(), 0L);
    }

    public static boolean needsGuidRefresh(Context context) {
        // Returns true when the access id differs from the stored one, checked only on the first
        // call, or when the time since last access exceeds the token TTL.
        long lastAccessMillis = getLastAccessTime(context.getApplicationContext());
        String tag = StringDecoder._se_v1("").intern();
        // 首次检查时，accessId变化则重置guid数据并重新获取
        if (!accessIdChecked) {
            accessIdChecked = true;
            // A changed access id wipes the stored guid data and forces a new registration.
            if (XGApiConfig.getAccessId(context) != PushPreferences.getLong(context, StringDecoder._se_v1("").intern(), 0L)) {
                Logger.d(tag, StringDecoder._se_v1("").intern());
                resetGuidData(context);
                return true;
            }
        }

        // Elapsed time is counted in whole seconds. For example, 13 hours since last access with
        // the default TTL gives 46800 > 43200, so the result is true.
        long timeFromLastAccess = (System.currentTimeMillis() - lastAccessMillis)/1000;
        Logger.i(tag, StringDecoder._se_v1("").intern() + timeFromLastAccess + StringDecoder._se_v1("").intern() + getTokenTtl(context.getApplicationContext()));
        return timeFromLastAccess > getTokenTtl(context.getApplicationContext());
    }

    public static long getLastSyncTime(final Context context) {
        String tag = StringDecoder._se_v1("").intern();
        // A stored value of 0 leaves this at 0, so preferences are read again on each call until a
        // time is saved.
        if(lastSyncTime == 0) {
            Logger.i(tag, StringDecoder._se_v1("").intern());
            lastSyncTime = PushPreferences.getLong(context.getApplicationContext(), StringDecoder._se_v1("").intern(), 0L);
        }
        Logger.i(tag, StringDecoder._se_v1("").intern() + lastSyncTime);
        return lastSyncTime;
    }

    public static boolean isSyncDue(final Context context) {
        String message = StringDecoder._se_v1("").intern();
        String logTag = StringDecoder._se_v1("").intern();
        Logger.d(logTag, message);

        long lastSyncTime = getLastSyncTime(context);
        long snTimeInterval = (System.currentTimeMillis() - lastSyncTime)/1000;
        Logger.i(logTag, StringDecoder._se_v1("").intern() + snTimeInterval + StringDecoder._se_v1("").intern() + "");
        // The sync is due only when strictly more than 1800 s have passed. For example, 31 minutes
        // gives 1860, which is due, while exactly 30 minutes is not.
        return snTimeInterval > 60*30;
    }

    public static void resetTimestamp(Context context) {
        TBaseLogger.ii(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
        // Writes 0 to a preference entry.
        PushPreferences.putLong(context, StringDecoder._se_v1("").intern(), 0L);
    }

    /**
     * 清除本地保存的guid相关数据
     */
    public static void resetGuidData(Context context) {
        // Clears the in-memory token and empties the token and history in SharedPreferences. It
        // then writes a batch of defaults, including 172800 and three zeros, together with the
        // values returned by CloudManager.reset, in a single putContentValues call.
        clearCachedToken();
        Logger.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
        saveGuidPrefs(context, "", "");
        ContentValues values = new ContentValues();
        values.put(StringDecoder._se_v1("").intern(), "");
        values.put(StringDecoder._se_v1("").intern(), (String) null);
        values.put(StringDecoder._se_v1("").intern(), "");
        values.put(StringDecoder._se_v1("").intern(), "");
        values.put(StringDecoder._se_v1("").intern(), "");
        // Boxed here so ContentValues.put picks its Integer overload; the zeros below are boxed to
        // Long the same way.
        Integer defaultTtl = 172800;
        values.put(StringDecoder._se_v1("").intern(), defaultTtl);
        Long zero = 0L;
        values.put(StringDecoder._se_v1("").intern(), zero);
        values.put(StringDecoder._se_v1("").intern(), zero);
        values.put(StringDecoder._se_v1("").intern(), zero);
        ContentValues cloudValues = CloudManager.getInstance(context).reset();
        if (cloudValues != null) {
            values.putAll(cloudValues);
        }
        PushPreferences.putContentValues(context, values);
    }

    public static boolean isServerDestroyed(final Context context) {
        // Until the stored refusal deadline, read from preferences, passes, this returns true.
        String keyRefuseUntil = StringDecoder._se_v1("").intern();
        // 版本升级后首次检查时清除接口熔断截止时间
        if (!serverDestroyChecked) {
            serverDestroyChecked = true;
            // After an app upgrade, the first check in this process clears the deadline and
            // reports no refusal.
            if (checkVersionChanged(context)) {
                PushPreferences.putLong(context, keyRefuseUntil, 0L);
                return false;
            }
        }
        return PushPreferences.getLong(context, keyRefuseUntil, 0L) > System.currentTimeMillis();
    }

    public static int getErrorCount(final Context context) {
        // When the time limit has passed or was never set (0), it is reset and the count reads as
        // 0. The stored count itself is not changed.
        String keyErrorCountLimit = StringDecoder._se_v1("").intern();
        long errorCountTimeLimited = PushPreferences.getLong(context, keyErrorCountLimit, 0L);

        if(errorCountTimeLimited <= System.currentTimeMillis()) {
            PushPreferences.putLong(context, keyErrorCountLimit, 0L);
            return 0;
        }

        return PushPreferences.getInt(context.getApplicationContext(), StringDecoder._se_v1("").intern(), 0);
    }

    public static int getLastErrorCode(final Context context) {
        return PushPreferences.getInt(context.getApplicationContext(), StringDecoder._se_v1("").intern(), 0);
    }

    public static void saveLastSyncTime(final Context context, long time) {
        // Preferences are written only when the time changes; the in-memory value is updated in
        // the same step.
        String message = StringDecoder._se_v1("").intern() + lastSyncTime + StringDecoder._se_v1("").intern() + time;
        String tag = StringDecoder._se_v1("").intern();
        Logger.i(tag, message);
        if (lastSyncTime != time) {
            Logger.i(tag, StringDecoder._se_v1("").intern() + time);
            lastSyncTime = time;
            PushPreferences.putLong(context.getApplicationContext(), StringDecoder._se_v1("").intern(), time);
        }
    }

    private static String obfuscateKey(String key) {
        return Util.getKey(key);
    }

    private static Pair<String, String> loadGuidPair(Context context) {
        // Token and history come from the PushPreferences-backed getters first. When those are
        // null, they are read from a SharedPreferences file under keys built by Util.getKey.
        SharedPreferences configCache = context.getSharedPreferences(StringDecoder._se_v1("").intern(), 0);
        String tk = getCachedToken(context, false); // 本地缓存
        String tkList = getStoredToken(context);

        if (tk == null){
            tk = configCache.getString(obfuscateKey(StringDecoder._se_v1("").intern()), null);
        }
        if (tkList == null) {
            tkList = configCache.getString(obfuscateKey(StringDecoder._se_v1("").intern()), null);
        }

        // 合并缓存单独的token进入数组
        if (!Util.isNullOrEmptyString(tk)) {
            if(tkList != null){
                if(!tkList.contains(tk)){
                    tkList = prependLimitedList(tk, tkList);
                }
            }
            else {
                tkList = prependLimitedList(tk, tkList);
            }
        }
        return new Pair<>(tk, tkList);
    }

    /**
     *
     * @param context   上下文
     * @param guid      当前guid
     * @param guids     guid列表
     */
    private static void saveGuidPrefs(Context context, String guid, String guids) {
        // commit writes synchronously, so the values are on disk before requestGuid returns.
        SharedPreferences configCache = context.getSharedPreferences(StringDecoder._se_v1("").intern(), 0);
        SharedPreferences.Editor editor = configCache.edit();
        editor.putString(obfuscateKey(StringDecoder._se_v1("").intern()), guid);
        editor.putString(obfuscateKey(StringDecoder._se_v1("").intern()), guids);
        editor.commit();
    }

    public static void saveCredentials(final Context context, String tokenName, String passwordName) {

    }

    public static long getSavedTimestamp(final Context context) {
        return PushPreferences.getLong(context.getApplicationContext(), StringDecoder._se_v1("").intern(), 0L);
    }

    public static void setCachedToken(String token) {
        cachedToken = token;
    }

    /**
     * 清除token缓存
     */
    public static void clearCachedToken() {
        cachedToken = null;
    }

    public static synchronized void setCachedDomain(Context context, String domain) {
        // Empty domains are ignored. The comparison ignores case, and preferences are written only
        // when the domain really changes.
        if(Util.isNullOrEmptyString(domain)) {
            return;
        }
        Logger.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + cachedDomain + StringDecoder._se_v1("").intern() + domain);
        if(!domain.equalsIgnoreCase(cachedDomain)) {
            cachedDomain = domain;
            PushPreferences.putString(context.getApplicationContext(), StringDecoder._se_v1("").intern(), domain);
        }
    }

    /**
     * 域名解析兜底，以前一次解析出来的IP为准，直接替换IP的方式
     * @param context
     * @param url
     * @return
     */
    private static String resolveFallbackIp(Context context, String url) {
        // Returns "" for a null context or an empty URL. Returns the URL unchanged when no IP has
        // been resolved before. Otherwise it swaps in the last resolved IP.
        if (context == null || TextUtils.isEmpty(url)) {
            return "";
        }
        String fallbackServerIP = GuidInfoManager.getLastResolvedGuidServerIP(context);
        // 没有上次解析的IP，直接返回原URL
        if (TextUtils.isEmpty(fallbackServerIP)) {
            return url;
        }
        String fallbackUrl = replaceServerIp(url, fallbackServerIP);
        String message = StringDecoder._se_v1("").intern() + fallbackServerIP + StringDecoder._se_v1("").intern() + url + StringDecoder._se_v1("").intern() + fallbackUrl;
        Logger.d(StringDecoder._se_v1("").intern(), message);
        return fallbackUrl;
    }

    public static String getCachedToken(Context context, boolean force) {
        try{
            // Reloads on force or when the in-memory copy is empty. Returns "" if the read throws,
            // and can return null when nothing is stored.
            if(force || TextUtils.isEmpty(cachedToken)) {
                cachedToken = PushPreferences.getString(context.getApplicationContext(), StringDecoder._se_v1("").intern(), null);
            }
        }
        catch (Throwable throwable){
            Logger.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), throwable);
            return "";
        }
        return cachedToken;
    }

    public static synchronized String getCachedDomain(Context context) {
        // The default is "", so preferences are read at most once per process.
        if(cachedDomain == null) {
            cachedDomain = PushPreferences.getString(context.getApplicationContext(), StringDecoder._se_v1("").intern(), "");
            Logger.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
        }
        Logger.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + cachedDomain);
        return cachedDomain;
    }

    public static synchronized void setCachedServerIp(Context context, String ip) {
        // Empty IPs are ignored, and preferences are written only on change.
        if(Util.isNullOrEmptyString(ip)) {
            return;
        }
        Logger.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + ip);
        if(!ip.equals(cachedServerIp)) {
            cachedServerIp = ip;
            PushPreferences.putString(context.getApplicationContext(), StringDecoder._se_v1("").intern(), ip);
        }
    }

    public static synchronized String getCachedServerIp(Context context) {
        // The default is "", so after the first read this never returns null.
        if(cachedServerIp == null) {
            Logger.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            cachedServerIp = PushPreferences.getString(context.getApplicationContext(), StringDecoder._se_v1("").intern(), "");
        }
        Logger.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + cachedServerIp);
        return cachedServerIp;
    }

    /**
     * 解析URL中的域名，并用解析出的IP替换URL的主机部分
     * @return
     */
    public static String resolveUrlHost(Context context, String readDomain) {
        // Resolves the URL's host and returns the URL with the host replaced by the resolved
        // address. If resolution throws, the URL is rewritten with the last resolved IP instead.
        String result = "";

        // 记录原始请求URL
        String message = StringDecoder._se_v1("").intern() + readDomain;
        String logTag = StringDecoder._se_v1("").intern();
        Logger.d(logTag, message);

        if (context == null) {
            return readDomain;
        }

        int errorCode = -505;
        Throwable throwFlag=null;

        try {
            URL url = new URL(readDomain);
            InetAddress inetAddress;
            // When HTTP DNS is active, it is tried first, and the system resolver is used only if
            // it returns null.
            if (XGHttpDns.isActive()) {
                inetAddress = XGHttpDns.resolveOne(url.getHost());
                if(inetAddress == null)
                    inetAddress = InetAddress.getByName(url.getHost());
            }
            else {
                inetAddress = InetAddress.getByName(url.getHost());
            }

            String hostAddress = "";

            // An IPv6 address is placed between two fixed strings before it is put into the URL.
            if (inetAddress instanceof Inet6Address) {
                String originalIP = inetAddress.getHostAddress();
                String hostAddressLog = StringDecoder._se_v1("").intern() + originalIP + StringDecoder._se_v1("").intern();
                hostAddress = hostAddressLog;
            } else {
                // A null address leaves hostAddress empty, and replaceServerIp then returns the
                // URL unchanged.
                if(inetAddress != null){
                    hostAddress = inetAddress.getHostAddress();
                }

            }

            String domainAndIpLog = StringDecoder._se_v1("").intern() + StringDecoder._se_v1("").intern() + hostAddress;
            Logger.d(logTag, domainAndIpLog);

            // Only a non-empty address is saved as the fallback for resolveFallbackIp.
            if (!TextUtils.isEmpty(hostAddress)) {
                GuidInfoManager.setLastResolvedGuidServerIP(context, hostAddress);
            }

            result = replaceServerIp(readDomain, hostAddress);
            errorCode = 0;
        } catch (UnknownHostException unknownHostException) {
            // Unknown host gives -506; any other failure keeps -505.
            errorCode = -506;
            throwFlag = unknownHostException;
        } catch (Throwable throwable1) {
            throwFlag = throwable1;
        }

        if ( throwFlag != null) {
            String fallbackIp = resolveFallbackIp(context, readDomain);
            TBaseLogger.ee(logTag, StringDecoder._se_v1("").intern() + throwFlag.toString(), throwFlag);
            // Only the first failure while connected is reported, because errorReported then stays
            // set. Offline failures are not reported and do not set the flag. Every failure
            // returns the fallback URL.
            if (errorReported) {
                // 已报告过DNS解析错误，减少重复上报
                result = fallbackIp;
                Logger.d(logTag, "" + result);
                return result;
            }
            else {
                if (NetworkUtil.isNetworkConnected(context)) {
                    StatHelper.reportErrCode(context, errorCode, StringDecoder._se_v1("").intern() + throwFlag.getMessage(), 0, "");
                    errorReported = true;
                }
                else {
                    Logger.w(logTag, "");
                }
                result = fallbackIp;
                Logger.d(logTag, "" + result);
                return result;
            }
        }
        Logger.d(logTag, "" + result);
        return result;
    }

    /**
     * 用指定IP替换URL中匹配到的主机部分
     * @param original
     * @param newServerIp
     * @return
     */
    public static String replaceServerIp(String original, String newServerIp) {
        String CATEGORY = StringDecoder._se_v1("").intern();
        // Returns original untouched when either argument is empty. A regex failure also returns
        // original.
        if(TextUtils.isEmpty(original) || TextUtils.isEmpty(newServerIp)) {
            return original;
        }
        try {
            String REGEX = StringDecoder._se_v1("").intern();

            String oldIp = "";
            Pattern pattern = Pattern.compile(REGEX);
            Matcher matcher = pattern.matcher(original);
            // Only the first regex match is taken as the old host, but String.replace then swaps
            // every occurrence of that text.
            if(matcher.find()) {
                oldIp = matcher.group();
            }

            original = original.replace(oldIp, newServerIp);
            Logger.d(CATEGORY, StringDecoder._se_v1("").intern() + oldIp + StringDecoder._se_v1("").intern() + original);
            return original;
        } catch (Throwable throwable) {
            TBaseLogger.ee(CATEGORY, StringDecoder._se_v1("").intern(), throwable);
            return original;
        }
    }

}
