/*
 * Holds the push service's tunable settings as public mutable fields on one lazily created,
 * process-wide instance, read and written directly by callers. getInstance builds it on first use
 * with double-checked locking, and toString renders every field in one string for logging.
 */
package com.tencent.android.tpush.service.config;

import android.content.Context;

import apkmanager.stringen.v1.StringDecoder;

import java.util.Map;

import org.json.JSONArray;

public class ServiceConfig {
    /**
     * Volatile, so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed object.
     */
    private static volatile ServiceConfig      instance    = null;
    public Map<String, String> extraParams;
    /**
     * Only the application context is kept, taken from the context given on the first getInstance
     * call.
     */
    private Context              appContext  = null;
    public long                  lastUpdateTime;
    public int                   heartbeatInterval;
    public int                   reconnectCount;
    public int                   maxRetry;
    public int                   pingInterval;
    public int                   connectTimeout;
    public int                   readTimeout;
    public int                   writeTimeout;
    public int                   ackTimeout;
    public int                   retryDelay;
    public int                   sessionMode;
    public int                   sendPort;
    public int                   batchSize;
    public int                   logLevel;
    public int                   statInterval;
    public int                   cacheSize;
    public int                   flushInterval;
    public int                   socketCount;
    public int                   pushLimit;
    public int                   messageTtl;
    public String                regionCode;
    public int                   versionCode;
    public int                   buildFlag;
    /**
     * Fields without an initializer start at Java defaults: numeric ones at 0, and hostName,
     * regionCode and extraParams at null.
     */
    public String hostName        = null;
    public int                   cloudEnabled = 1;
    public int                   debugFlag    = 1;
    /**
     * Given in the same unit as the other timeouts; the default of 60000 is in place until a
     * caller overwrites it.
     */
    public int stackTimeout = 60000;
    public int fastRetry = 1;
    public int statEnabled = 1;
    public int reportEnabled = 1;
    /**
     * The four network fields start at -1 rather than 0 and stay there until assigned.
     */
    public int netType = -1;
    public int wifiState = -1;
    public int mobileState = -1;
    public int lastNetworkId = -1;
    public String deviceTag = StringDecoder._se_v1("").intern();
    public JSONArray cachedRecords = null;

    private ServiceConfig() {
    }

    private ServiceConfig(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * The context matters only on the call that creates the instance; later calls return the same
     * object and ignore their argument. A null context on that first call throws from
     * getApplicationContext.
     */
    public static ServiceConfig getInstance(Context context) {
        if(instance == null) {
            synchronized(ServiceConfig.class) {
                if(instance == null) {
                    instance = new ServiceConfig(context);
                }
            }
        }

        return instance;
    }

    @Override
    public String toString() {
        String prefix = StringDecoder._se_v1("").intern();
        // Joins every field, including the context, the cached JSON array and the extra-parameter
        // map, using their own string forms; a null field appears as the text null.
        return prefix + this.appContext + StringDecoder._se_v1("").intern() + this.lastUpdateTime + StringDecoder._se_v1("").intern() + this.heartbeatInterval + StringDecoder._se_v1("").intern() + this.reconnectCount + StringDecoder._se_v1("").intern() + this.maxRetry + StringDecoder._se_v1("").intern() + this.pingInterval + StringDecoder._se_v1("").intern() + this.connectTimeout + StringDecoder._se_v1("").intern() + this.readTimeout + StringDecoder._se_v1("").intern() + this.writeTimeout + StringDecoder._se_v1("").intern() + this.ackTimeout + StringDecoder._se_v1("").intern() + this.retryDelay + StringDecoder._se_v1("").intern() + this.sessionMode + StringDecoder._se_v1("").intern() + this.sendPort + StringDecoder._se_v1("").intern() + this.batchSize + StringDecoder._se_v1("").intern() + this.logLevel + StringDecoder._se_v1("").intern() + this.statInterval + StringDecoder._se_v1("").intern() + this.cacheSize + StringDecoder._se_v1("").intern() + this.flushInterval + StringDecoder._se_v1("").intern() + this.socketCount + StringDecoder._se_v1("").intern() + this.pushLimit + StringDecoder._se_v1("").intern() + this.messageTtl + StringDecoder._se_v1("").intern() + this.regionCode + StringDecoder._se_v1("").intern() + this.versionCode + StringDecoder._se_v1("").intern() + this.buildFlag + StringDecoder._se_v1("").intern() + this.hostName + StringDecoder._se_v1("").intern() + this.cloudEnabled + StringDecoder._se_v1("").intern() + this.debugFlag + StringDecoder._se_v1("").intern() + this.stackTimeout + StringDecoder._se_v1("").intern() + this.fastRetry + StringDecoder._se_v1("").intern() + this.statEnabled + StringDecoder._se_v1("").intern() + this.reportEnabled + StringDecoder._se_v1("").intern() + this.netType + StringDecoder._se_v1("").intern() + this.wifiState + StringDecoder._se_v1("").intern() + this.mobileState + StringDecoder._se_v1("").intern() + this.lastNetworkId + StringDecoder._se_v1("").intern() + this.cachedRecords + StringDecoder._se_v1("").intern() + this.extraParams + StringDecoder._se_v1("").intern() + this.deviceTag + StringDecoder._se_v1("").intern();
    }
}
