/*
 * Stand-in for the LiveKit SDK's dagger module holding the application component (obfuscated p) (not served by any registry).
 * Only the members the app calls.
 */
package io.livekit.android.dagger;

public final class p {
    public static final p a = new p();

    private Object component;

    public Object a() {
        return component;
    }
}
