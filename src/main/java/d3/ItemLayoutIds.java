package d3;

import com.test.demo2.R;

/** Layout ids (R.layout) under the names the code reads. */
public final class ItemLayoutIds {
    public static final int formatError = R.layout.format_error;

    private ItemLayoutIds() {
    }
}
