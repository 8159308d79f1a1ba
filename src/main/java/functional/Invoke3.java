/*
 * A Kotlin function object that is called with three Object arguments and returns Object.
 */
package functional;

public interface Invoke3 extends kotlin.Function {
    Object invoke(Object arg1, Object arg2, Object arg3);
}
