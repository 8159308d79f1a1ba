/*
 * An immutable Event2 value that holds an optional Integer code, a required payload and priority,
 * and optional ProductData. The constructor rejects a null payload or priority with
 * NullPointerException, so equals and hashCode can dereference them directly, while code and
 * productData are handled null-safely. equals accepts any Event2 and compares through its getters,
 * so it can match other Event2 implementations that carry the same values.
 */
package app.transport;

import apkmanager.stringen.v1.StringDecoder;

import com.google.android.datatransport.Priority;

final class AutoValueEvent extends Event2 {
    private final Integer code;
    private final Object payload;
    private final Priority priority;
    private final ProductData productData;

    AutoValueEvent(Integer code, Object payload, Priority priority, ProductData productData) {
        this.code = code;
        if (payload == null) {
            throw new NullPointerException(StringDecoder._se_v1("").intern());
        }
        this.payload = payload;
        if (priority == null) {
            throw new NullPointerException(StringDecoder._se_v1("").intern());
        }
        this.priority = priority;
        this.productData = productData;
    }

    @Override
    public Integer getCode() {
        return this.code;
    }

    @Override
    public Object getPayload() {
        return this.payload;
    }

    @Override
    public Priority getPriority() {
        return this.priority;
    }

    @Override
    public ProductData getProductData() {
        return this.productData;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Event2)) {
            return false;
        }
        Event2 that = (Event2) o;
        Integer num = this.code;
        // Code is compared first, with null matching only null. Payload and priority come next,
        // and then productData, again with null matching only null.
        if (num != null ? num.equals(that.getCode()) : that.getCode() == null) {
            if (this.payload.equals(that.getPayload()) && this.priority.equals(that.getPriority())) {
                ProductData productData = this.productData;
                if (productData == null) {
                    if (that.getProductData() == null) {
                        return true;
                    }
                } else if (productData.equals(that.getProductData())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        Integer num = this.code;
        // Each field's hash is XORed into a running value that is multiplied by 1000003, in the
        // order code, payload, priority, productData. A null field contributes 0, which keeps the
        // hash consistent with equals.
        int h = ((((((num == null ? 0 : num.hashCode()) ^ 1000003) * 1000003) ^ this.payload.hashCode()) * 1000003) ^ this.priority.hashCode()) * 1000003;
        ProductData productData = this.productData;
        return h ^ (productData != null ? productData.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The fields are joined between fixed text fragments, and null fields print as "null".
        return StringDecoder._se_v1("").intern() + this.code + StringDecoder._se_v1("").intern() + this.payload + StringDecoder._se_v1("").intern() + this.priority + StringDecoder._se_v1("").intern() + this.productData + StringDecoder._se_v1("").intern();
    }
}
