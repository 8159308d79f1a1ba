/*
 * A ProductData that wraps one nullable Integer code. equals accepts any ProductData and compares
 * codes null-safely through getCode. hashCode XORs the code's hash (0 for null) with 1000003, so
 * equal codes give equal hashes.
 */
package app.transport;

import apkmanager.stringen.v1.StringDecoder;

final class IntProductData extends ProductData {
    private final Integer code;

    IntProductData(Integer code) {
        this.code = code;
    }

    @Override
    public Integer getCode() {
        return this.code;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ProductData)) {
            return false;
        }
        ProductData that = (ProductData) o;
        Integer num = this.code;
        Integer code = that.getCode();
        return num == null ? code == null : num.equals(code);
    }

    @Override
    public int hashCode() {
        Integer num = this.code;
        return (num == null ? 0 : num.hashCode()) ^ 1000003;
    }

    @Override
    public String toString() {
        // The code is placed between fixed text fragments, and null prints as "null".
        return StringDecoder._se_v1("").intern() + this.code + StringDecoder._se_v1("").intern();
    }
}
