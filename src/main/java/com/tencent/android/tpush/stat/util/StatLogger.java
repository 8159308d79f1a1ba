/*
 * Wraps TLogger with a tag, an on/off switch and a numeric level threshold. Each level method logs
 * only when logLevel is at or below its own level: 3 for debug, 4 for info, 5 for warn and 6 for
 * error and throwables. Both constructors set the level to 2, so these checks pass as long as it
 * stays at 2. The IfEnabled variants also check the switch, while the direct methods check only
 * the level. Text messages are prefixed with the caller's location, found by walking the current
 * stack.
 */
package com.tencent.android.tpush.stat.util;

import apkmanager.stringen.v1.H185bfd96;

import com.tencent.android.tpush.logging.TLogger;

public final class StatLogger {

    private String tag;
    private boolean enabled;
    /**
     * No setter is shown, so the level keeps the constructor value of 2.
     */
    private int logLevel;

    /**
     * Uses a fixed default tag. Logging starts switched on.
     */
    public StatLogger() {
        this.tag = H185bfd96._se_v1("").intern();
        this.enabled = true;
        this.logLevel = 2;
    }

    public StatLogger(String tag_) {
        this.enabled = true;
        this.logLevel = 2;
        this.tag = tag_;
    }

    public void infoIfEnabled(Object o) {
        if (isEnabled()) {
            logInfo(o);
        }
    }

    /**
     * When no caller location is found, logObj.toString() is called directly, so a null logObj
     * throws a NullPointerException. When a location exists, string concatenation prints null
     * instead.
     */
    public void logInfo(Object logObj) {
        if (this.logLevel <= 4) {
            String location = getCallerLocation();
            String msg = null;
            if (location == null) {
                msg = logObj.toString();
            } else {
                msg = location + H185bfd96._se_v1("").intern() + logObj;
            }

            TLogger.i(this.tag, msg);
        }
    }

    /**
     * Sends an empty message and passes the throwable to TLogger, which adds no caller location.
     */
    public void logThrowable(Throwable throwable) {
        if (this.logLevel <= 6) {
            TLogger.e(this.tag, "", throwable);
        }
    }

    public void logThrowableIfEnabled(Throwable throwable) {
        if (isEnabled()) {
            logThrowable(throwable);
        }
    }

    /**
     * Returns thread name, thread id, file name and line number joined by fixed separators. It
     * returns null when the stack is unavailable or every frame was skipped.
     */
    private String getCallerLocation() {
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        if (elements == null) {
            return null;
        } else {
            StackTraceElement locationElement = null;
            StackTraceElement[] stackElements = elements;
            int i = stackElements.length;
            // Frames are scanned from the top of the stack. Native frames and frames of Thread
            // (getStackTrace itself) and StatLogger (its own methods) are skipped, so the first
            // remaining frame is the code that called the logger.
            for (int j = 0; j < i; j++) {
                StackTraceElement element = stackElements[j];
                if (!element.isNativeMethod()
                        && !element.getClassName().equals(
                                java.lang.Thread.class.getName())
                        && !element
                                .getClassName()
                                .equals(com.tencent.android.tpush.stat.util.StatLogger.class
                                        .getName())) {
                    locationElement = element;
                    break;
                }
            }

            if (locationElement == null) {
                return null;
            }

            StringBuilder location = new StringBuilder();
            location.append(H185bfd96._se_v1("").intern());
            location.append(Thread.currentThread().getName());
            location.append(H185bfd96._se_v1("").intern());
            location.append(Thread.currentThread().getId());
            location.append(H185bfd96._se_v1("").intern());
            location.append(locationElement.getFileName());
            location.append(H185bfd96._se_v1("").intern());
            location.append(locationElement.getLineNumber());
            location.append(H185bfd96._se_v1("").intern());

            return location.toString();

        }
    }

    /**
     * The switch affects only the IfEnabled methods, so direct calls such as error() still log.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void warnIfEnabled(Object logObj) {
        if (isEnabled()) {
            warn(logObj);
        }
    }

    public void warn(Object logObj) {
        if (this.logLevel <= 5) {
            String msg = null;
            String location = getCallerLocation();
            if (location == null) {
                msg = logObj.toString();
            } else {
                msg = location + H185bfd96._se_v1("").intern() + logObj;
            }
            TLogger.w(this.tag, msg);
        }
    }

    public void debugIfEnabled(Object logObj) {
        if (isEnabled()) {
            debug(logObj);
        }
    }

    public void debug(Object logObj) {
        if (this.logLevel <= 3) {
            String msg = null;
            String location = getCallerLocation();
            if (location == null) {
                msg = logObj.toString();
            } else {
                msg = location + H185bfd96._se_v1("").intern() + logObj;
            }
            TLogger.d(this.tag, msg);
        }
    }

    public void errorIfEnabled(Object msg) {
        if (isEnabled()) {
            error(msg);
        }
    }

    public void error(Object obj) {
        if (this.logLevel <= 6) {
            String msg = null;
            String location = getCallerLocation();
            if (location == null) {
                msg = obj.toString();
            } else {
                msg = location + H185bfd96._se_v1("").intern() + obj;
            }
            TLogger.e(this.tag, msg);
        }
    }
}
