/*
 * Stores named values per table and resolves lookups through a chain of parent tables built by
 * RegistryTables.
 */
package support.registry;

import java.util.HashMap;
import java.util.Map;

/** A name-to-value table that falls back to a parent table. */
public final class RegistryTable {
    private final Map<String, Object> entries = new HashMap<>();
    private final RegistryTable parent;

    RegistryTable(RegistryTable parent) {
        this.parent = parent;
    }

    public void put(String name, Object value) {
        entries.put(name, value);
    }

    public Object get(String name) {
        Object value = entries.get(name);
        // A null stored here cannot hide a parent's value. With no parent, a null result means not
        // found.
        return value != null || parent == null ? value : parent.get(name);
    }
}
