/*
 * Keeps process-wide settings in one shared instance with three concurrent stores: long values,
 * default long values and a set of enabled flag keys. Readers get the caller's default or false
 * when a key is absent. Writers drop null keys, and the bulk loaders also skip null values,
 * because ConcurrentHashMap accepts neither. Bulk loads add to or overwrite existing entries and
 * never remove any.
 */
package app.settings;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SettingsCache {

    /**
     * Created eagerly at class load, so getInstance needs no locking and always returns this one
     * object.
     */
    private static final SettingsCache instance = new SettingsCache();

    private final Map defaultLongs = new ConcurrentHashMap<>();
    private final Map longs = new ConcurrentHashMap<>();
    /**
     * A key's presence in this set is the whole flag value; there is no stored false.
     */
    private final Set flags = ConcurrentHashMap.newKeySet();

    private SettingsCache() {
    }

    public static SettingsCache getInstance() {
        return instance;
    }

    public boolean hasLong(String key) {
        return key != null && longs.containsKey(key);
    }

    public boolean getFlag(String key) {
        return key != null && flags.contains(key);
    }

    public long getLong(String key, long defaultValue) {
        if (key != null) {
            // An unboxed null would throw, so the lookup stays boxed until the null check.
            Long value = (Long) longs.get(key);
            if (value != null) {
                return value;
            }
        }
        return defaultValue;
    }

    public void putLong(String key, long value) {
        if (key != null) {
            longs.put(key, value);
        }
    }

    public void putCounts(Map source) {
        if (source == null) {
            return;
        }
        // Each key must be a String and each value a Long, otherwise the casts below throw.
        // Entries copied before the failing one stay in the map.
        for (Map.Entry entry : (Set<Map.Entry>) source.entrySet()) {
            Object key = entry.getKey();
            Object value = entry.getValue();
            if (key != null && value != null) {
                longs.put((String) key, (Long) value);
            }
        }
    }

    public void putFlags(Map source) {
        if (source == null) {
            return;
        }
        for (Map.Entry entry : (Set<Map.Entry>) source.entrySet()) {
            Object key = entry.getKey();
            Object value = entry.getValue();
            if (key != null && value != null) {
                // Entries go into defaultLongs, the map read by getDefaultLong, not into the flag
                // set.
                defaultLongs.put((String) key, (Long) value);
            }
        }
    }

    public long getDefaultLong(String key, long defaultValue) {
        if (key != null) {
            Long value = (Long) defaultLongs.get(key);
            if (value != null) {
                return value;
            }
        }
        return defaultValue;
    }

    public void setFlag(String key, boolean enabled) {
        if (key == null) {
            return;
        }
        if (enabled) {
            flags.add(key);
        } else {
            // Removing a key that is absent is a no-op, so clearing an unset flag is harmless.
            flags.remove(key);
        }
    }
}
