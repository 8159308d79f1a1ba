/*
 * A Kotlin function object that is called with two Object arguments and returns Object.
 */
package functional;

public interface Invoke2 extends kotlin.Function {
    Object invoke(Object arg1, Object arg2);
}
