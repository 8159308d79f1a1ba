/*
 * Shared Invoke1 that converts a String argument into a Name through Name.identifier.
 */
package typeresolve;

import functional.Invoke1;

import kotlin.reflect.jvm.internal.impl.name.Name;

class NameFunction implements Invoke1 {
    public static final NameFunction INSTANCE = new NameFunction();

    public NameFunction() {}

    @Override
    public Object invoke(Object obj) {
        return Name.identifier((String) obj);
    }
}
