/*
 * Declares no method of its own and only tags kotlin.Function implementers.
 */
package functional;

public interface MarkerF extends kotlin.Function {
}
