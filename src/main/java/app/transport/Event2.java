/*
 * An abstract event with three factories, all building AutoValueEvent. The first takes a code with
 * default priority, the second takes product data and no code, and the third takes a code with
 * very low priority. Each factory passes on AutoValueEvent's rejection of a null payload.
 */
package app.transport;

import com.google.android.datatransport.Priority;

public abstract class Event2 {
    public static Event2 create(int code, Object payload) {
        return new AutoValueEvent(Integer.valueOf(code), payload, Priority.DEFAULT, null);
    }

    public static Event2 createWithProductData(Object payload, ProductData productData) {
        return new AutoValueEvent(null, payload, Priority.DEFAULT, productData);
    }

    public static Event2 createVeryLowPriority(int code, Object payload) {
        return new AutoValueEvent(Integer.valueOf(code), payload, Priority.VERY_LOW, null);
    }

    public abstract Integer getCode();

    public abstract Object getPayload();

    public abstract Priority getPriority();

    public abstract ProductData getProductData();
}
