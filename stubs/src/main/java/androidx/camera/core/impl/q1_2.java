/*
 * Stand-in for CameraX's MutableOptionsBundle (obfuscated q1_2) (not served by any registry).
 * Only the members the app calls.
 */
package androidx.camera.core.impl;

public class q1_2 extends v1_2 implements p1_2 {
    public static q1_2 h0() {
        return new q1_2();
    }

    @Override
    public void p(Config.a_2 option, Config.OptionPriority priority, Object value) {
        values.put(option, value);
        priorities.put(option, priority);
    }
}
