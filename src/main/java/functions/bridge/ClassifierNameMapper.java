/*
 * Wraps TypeConstants.NameMapping.toName as an Invoke1 function shared through INSTANCE.
 */
package functions.bridge;

import functional.Invoke1;

import kotlin.reflect.jvm.internal.impl.name.f_2;

class ClassifierNameMapper implements Invoke1 {
    public static final ClassifierNameMapper INSTANCE = new ClassifierNameMapper();
    public ClassifierNameMapper() { }
    @Override
    public Object invoke(Object p1) {
        // A non-null argument must be an f_2, or the cast throws ClassCastException.
        return TypeConstants.NameMapping.toName((f_2) p1);
    }
}
