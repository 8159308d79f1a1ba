/*
 * Deferred call that captures five values and runs TypeResolver.resolveType with them each time
 * invoke is called. Nothing is cached, so every call resolves again.
 */
package typeresolve;

import functional.Invoke0;

import kotlin.reflect.jvm.internal.impl.descriptors.g1_2;
import kotlin.reflect.jvm.internal.impl.types.t1_2;

import typeparams.TypeParameterResolver;

class Thunk implements Invoke0 {
    private final TypeResolver source;
    private final g1_2 descriptor;
    private final TypeContext context;
    private final t1_2 typeInfo;
    private final TypeParameterResolver resolver;

    public Thunk(
            TypeResolver source,
            g1_2 descriptor,
            TypeContext context,
            t1_2 typeInfo,
            TypeParameterResolver resolver) {
        this.source = source;
        this.descriptor = descriptor;
        this.context = context;
        this.typeInfo = typeInfo;
        this.resolver = resolver;
    }

    @Override
    public Object invoke() {
        // The result of resolveType is returned unchanged as an Object.
        return TypeResolver.resolveType(source, descriptor, context, typeInfo, resolver);
    }
}
