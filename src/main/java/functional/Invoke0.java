/*
 * A Kotlin function object that is called with no arguments and returns Object.
 */
package functional;

public interface Invoke0 extends kotlin.Function {
    Object invoke();
}
