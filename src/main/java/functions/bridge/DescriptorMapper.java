/*
 * Wraps DescriptorFactory.mapClass as an Invoke1 function shared through INSTANCE, and casts each
 * argument to a_2.
 */
package functions.bridge;

import functional.Invoke1;

import kotlin.reflect.jvm.internal.impl.descriptors.a_2;

class DescriptorMapper implements Invoke1 {
    public static final DescriptorMapper INSTANCE = new DescriptorMapper();
    public DescriptorMapper() { }
    @Override
    public Object invoke(Object p1) {
        return DescriptorFactory.mapClass((a_2) p1);
    }
}
