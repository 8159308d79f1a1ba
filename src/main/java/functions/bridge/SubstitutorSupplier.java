/*
 * Each invoke returns TypeSubstitution.substitute applied to the TypeSubstitutor fixed at
 * construction, deferring that call until the result is needed.
 */
package functions.bridge;

import functional.Invoke0;

import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

class SubstitutorSupplier implements Invoke0 {
    final private TypeSubstitutor substitutor;
    public SubstitutorSupplier(TypeSubstitutor substitutor) {
        this.substitutor = substitutor;
    }
    @Override
    public Object invoke() {
        return TypeSubstitution.substitute(substitutor);
    }
}
