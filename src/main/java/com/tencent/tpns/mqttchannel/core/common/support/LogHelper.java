/*
 * Forwards each call to the matching TBaseLogger level after putting a fixed H185bfd96._se_v1
 * string in front of the tag, so every message from the channel shares one tag prefix. logVerbose
 * maps to TBaseLogger.ii, and both logException and logError go to TBaseLogger.e, the first with
 * its Throwable.
 */
package com.tencent.tpns.mqttchannel.core.common.support;

import apkmanager.stringen.v1.H185bfd96;

import com.tencent.tpns.baseapi.base.logger.TBaseLogger;

/**
 * Wrapper for TBaseLogger that prefixes every tag
 */
public class LogHelper {
    
    public static void logDebug(String tag, String message) {
        TBaseLogger.d(H185bfd96._se_v1("").intern() + tag, message);
    }

    public static void logException(String tag, String message, Throwable e) {
        TBaseLogger.e(H185bfd96._se_v1("").intern() + tag, message, e);
    }

    public static void logInfo(String tag, String message) {
        TBaseLogger.i(H185bfd96._se_v1("").intern() + tag, message);
    }

    public static void logVerbose(String tag, String message) {
        TBaseLogger.ii(H185bfd96._se_v1("").intern() + tag, message);
    }

    public static void logWarn(String tag, String message) {
        TBaseLogger.w(H185bfd96._se_v1("").intern() + tag, message);
    }
    
    public static void logError(String tag, String message) {
        TBaseLogger.e(H185bfd96._se_v1("").intern() + tag, message);
    }
}
