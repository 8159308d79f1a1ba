/*
 * Stand-in for LiveKit's io.livekit.android.util.LoggingLevel (not served by any registry).
 * Only the members the app calls.
 */
package io.livekit.android.util;

public enum LoggingLevel {
    VERBOSE, INFO, DEBUG, WARN, ERROR, WTF, OFF
}
