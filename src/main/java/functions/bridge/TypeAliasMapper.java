/*
 * Wraps DescriptorFactory.mapTypeAlias as an Invoke1 function shared through INSTANCE, and casts
 * each argument to t0_2.
 */
package functions.bridge;

import functional.Invoke1;

import kotlin.reflect.jvm.internal.impl.descriptors.t0_2;

class TypeAliasMapper implements Invoke1 {
    public static final TypeAliasMapper INSTANCE = new TypeAliasMapper();
    public TypeAliasMapper() { }
    @Override
    public Object invoke(Object p1) {
        return DescriptorFactory.mapTypeAlias((t0_2) p1);
    }
}
