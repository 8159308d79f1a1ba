/*
 * Stand-in for LiveKit's entry point io.livekit.android.LiveKit (not served by any registry).
 * Only the members the app calls.
 */
package io.livekit.android;

import android.content.Context;

import io.livekit.android.room.Room;
import io.livekit.android.util.LoggingLevel;

public final class LiveKit {
    private static LoggingLevel loggingLevel = LoggingLevel.OFF;

    private LiveKit() {
    }

    public static Room create(Context appContext, RoomOptions options) {
        return new Room(appContext, options);
    }

    public static void setLoggingLevel(LoggingLevel level) {
        loggingLevel = level;
    }

    public static LoggingLevel getLoggingLevel() {
        return loggingLevel;
    }
}
