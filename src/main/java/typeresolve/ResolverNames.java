/*
 * Holds one FqName, built once when the class loads, that getName returns every time.
 */
package typeresolve;

import apkmanager.stringen.v1.StringDecoder;

import kotlin.reflect.jvm.internal.impl.name.FqName;

public abstract class ResolverNames {
    private static final FqName NAME = new FqName(StringDecoder._se_v1("").intern());

    public static final FqName getName() {
        return NAME;
    }
}
