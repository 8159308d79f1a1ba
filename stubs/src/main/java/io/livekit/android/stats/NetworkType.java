/*
 * Stand-in for LiveKit's io.livekit.android.stats.NetworkType (not served by any registry).
 * Only the members the app calls.
 */
package io.livekit.android.stats;

public enum NetworkType {
    WIFI, CELLULAR, ETHERNET, OTHER, UNKNOWN
}
