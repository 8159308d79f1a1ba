/*
 * Stand-in for CameraX's MutableConfig (obfuscated p1_2) (not served by any registry).
 * Only the members the app calls.
 */
package androidx.camera.core.impl;

public interface p1_2 extends Config {
    void p(Config.a_2 option, Config.OptionPriority priority, Object value);
}
