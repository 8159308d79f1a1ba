/*
 * Stand-in for CameraX's androidx.camera.core.impl.Config (option a_2, matcher, priorities) (not served by any registry).
 * Only the members the app calls.
 */
package androidx.camera.core.impl;

import java.util.Set;

public interface Config {
    interface a_2 {
        Object d();
    }

    interface OptionMatcher {
        boolean onOptionMatched(a_2 option);
    }

    enum OptionPriority { ALWAYS_OVERRIDE, HIGH_PRIORITY_REQUIRED, REQUIRED, OPTIONAL }

    boolean b(a_2 option);

    Object a(a_2 option);

    OptionPriority i(a_2 option);

    void findOptions(String idSearchString, OptionMatcher matcher);

    Set<a_2> f();
}
