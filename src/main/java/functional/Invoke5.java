/*
 * A Kotlin function object that is called with five Object arguments and returns Object.
 */
package functional;

public interface Invoke5 extends kotlin.Function {
    Object invoke(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5);
}
