/*
 * Stand-in for CameraX's OptionsBundle (obfuscated v1_2): options kept in a map (not served by any registry).
 * Only the members the app calls.
 */
package androidx.camera.core.impl;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class v1_2 implements Config {
    protected final Map<Config.a_2, Object> values = new LinkedHashMap<>();
    protected final Map<Config.a_2, Config.OptionPriority> priorities = new LinkedHashMap<>();

    public static v1_2 g0(Config config) {
        v1_2 bundle = new v1_2();
        for (Config.a_2 option : config.f()) {
            bundle.values.put(option, config.a(option));
            bundle.priorities.put(option, config.i(option));
        }
        return bundle;
    }

    @Override
    public boolean b(Config.a_2 option) {
        return values.containsKey(option);
    }

    @Override
    public Object a(Config.a_2 option) {
        return values.get(option);
    }

    @Override
    public Config.OptionPriority i(Config.a_2 option) {
        return priorities.get(option);
    }

    /**
     * The stub ignores idSearchString and offers every option to the matcher, whereas CameraX's
     * OptionsBundle offers only options whose id starts with that string.
     */
    @Override
    public void findOptions(String idSearchString, Config.OptionMatcher matcher) {
        for (Config.a_2 option : new LinkedHashSet<>(values.keySet())) {
            if (!matcher.onOptionMatched(option)) return;
        }
    }

    @Override
    public Set<Config.a_2> f() {
        return new LinkedHashSet<>(values.keySet());
    }
}
