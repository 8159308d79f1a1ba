/*
 * A Kotlin function object that is called with one Object argument and returns Object.
 */
package functional;

public interface Invoke1 extends kotlin.Function {
    Object invoke(Object arg1);
}
