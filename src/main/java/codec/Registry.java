/*
 * Holds one shared instance and three static tables built at class load, the last built from the
 * second; only the first is reachable, through getPrimary.
 */
package codec;

public final class Registry {

    public static final Registry INSTANCE = new Registry();

    private static final support.registry.RegistryTable primary =
        support.registry.RegistryTables.create();
    private static final support.registry.RegistryTable secondary =
        support.registry.RegistryTables.create();
    private static final support.registry.RegistryTable derived =
        support.registry.RegistryTables.from(secondary);

    private Registry() {}

    public final support.registry.RegistryTable getPrimary() {
        return primary;
    }

}
