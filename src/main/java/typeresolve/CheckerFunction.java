/*
 * Invoke1 adapter that captures a descriptor, a helper, a substitutor and a context, and on each
 * call forwards them together with its argument to TypeCheckHelper.check.
 */
package typeresolve;

import functional.Invoke1;

import kotlin.reflect.jvm.internal.impl.descriptors.d_2;
import kotlin.reflect.jvm.internal.impl.types.c1_2;
import kotlin.reflect.jvm.internal.impl.types.checker.f_2;

class CheckerFunction implements Invoke1 {
    private final d_2 descriptor;
    private final TypeCheckHelper helper;
    private final c1_2 typeSubstitutor;
    private final TypeContext annotations;

    public CheckerFunction(
            d_2 descriptor,
            TypeCheckHelper helper,
            c1_2 typeSubstitutor,
            TypeContext annotations) {
        this.descriptor = descriptor;
        this.helper = helper;
        this.typeSubstitutor = typeSubstitutor;
        this.annotations = annotations;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument is cast to f_2, so any other type throws ClassCastException before check
        // runs.
        return TypeCheckHelper.check(descriptor, helper, typeSubstitutor, annotations, (f_2) obj);
    }
}
