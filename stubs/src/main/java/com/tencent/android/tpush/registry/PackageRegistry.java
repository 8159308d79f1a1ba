// Stand-in for the push SDK's PackageRegistry (not served): only the members its pieces call.
package com.tencent.android.tpush.registry;

public class PackageRegistry {
    private static final PackageRegistry INSTANCE = new PackageRegistry();

    public static PackageRegistry getInstance(android.content.Context a0) {
        return INSTANCE;
    }

    public static void register(java.lang.String a0) {
    }
}
