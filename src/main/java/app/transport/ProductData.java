/*
 * An abstract holder of an optional Integer code; fromCode wraps it in IntProductData.
 */
package app.transport;

public abstract class ProductData {
    public abstract Integer getCode();

    public static ProductData fromCode(Integer code) {
        return new IntProductData(code);
    }
}
