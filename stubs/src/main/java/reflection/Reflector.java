// Stand-in for a small reflection helper (not served): calls static methods by class and method name.
package reflection;

import java.lang.reflect.Method;

public class Reflector {
    private final Class<?> type;
    private final Object value;

    private Reflector(Class<?> type, Object value) {
        this.type = type;
        this.value = value;
    }

    public static Reflector on(String className) {
        try {
            return new Reflector(Class.forName(className), null);
        } catch (ClassNotFoundException e) {
            throw new com.tencent.tpns.reflecttools.ReflectException();
        }
    }

    public Reflector call(String name, Object... args) {
        for (Method m : type.getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                try {
                    m.setAccessible(true);
                    Object result = m.invoke(value, args);
                    return new Reflector(result == null ? Object.class : result.getClass(), result);
                } catch (Exception e) {
                    throw new com.tencent.tpns.reflecttools.ReflectException();
                }
            }
        }
        throw new com.tencent.tpns.reflecttools.ReflectException();
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) value;
    }
}
