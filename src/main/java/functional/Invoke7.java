/*
 * A Kotlin function object that is called with seven Object arguments and returns Object.
 */
package functional;

public interface Invoke7 extends kotlin.Function {
    Object invoke(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7);
}
