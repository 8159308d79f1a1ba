/*
 * Stand-in for CameraX's ReadableConfig (obfuscated c2_2) (not served by any registry).
 * Only the members the app calls.
 */
package androidx.camera.core.impl;

import java.util.Set;

public interface c2_2 {
    Config getConfig();

    default Set<Config.a_2> f() {
        return getConfig().f();
    }

    default Object a(Config.a_2 option) {
        return getConfig().a(option);
    }
}
