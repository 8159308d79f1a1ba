/*
 * Stand-in for the LiveKit SDK's dagger-provided context holder (obfuscated l_2) (not served by any registry).
 * Only the members the app calls.
 */
package io.livekit.android.dagger;

public class l_2 {
}
