/*
 * Creates root tables with no parent, or child tables whose lookups fall back to a given parent.
 */
package support.registry;

/** Creates registry tables. */
public final class RegistryTables {
    private RegistryTables() {
    }

    public static RegistryTable create() {
        return new RegistryTable(null);
    }

    public static RegistryTable from(RegistryTable parent) {
        return new RegistryTable(parent);
    }
}
