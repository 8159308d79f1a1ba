/*
 * Wraps DescriptorFactory.mapProperty as an Invoke1 function shared through INSTANCE.
 */
package functions.bridge;

import functional.Invoke1;

import kotlin.reflect.jvm.internal.impl.descriptors.a1_2;

class ClassifierTypeMapper implements Invoke1 {
    public static final ClassifierTypeMapper INSTANCE = new ClassifierTypeMapper();
    public ClassifierTypeMapper() { }
    @Override
    public Object invoke(Object p1) {
        // A non-null argument must be an a1_2, or the cast throws ClassCastException.
        return DescriptorFactory.mapProperty((a1_2) p1);
    }
}
