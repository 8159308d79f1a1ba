package typeresolve;

import functional.Invoke1;

class NameFunction implements Invoke1 {
    public static final NameFunction INSTANCE = new NameFunction();

    public NameFunction() {}

    @Override
    public Object invoke(Object obj) {
        return NameUtils.identifier((String) obj);
    }
}
