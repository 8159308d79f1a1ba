/*
 * Stand-in for the LiveKit SDK's peer-connection factory wrapper (obfuscated g_2) (not served by any registry).
 * Only the members the app calls.
 */
package io.livekit.android.webrtc;

public class g_2 {
}
