package itemres;

import com.test.demo2.R;

/** Layout ids (R.layout) under the names the code reads. */
public final class ItemLayouts {
    public static final int textItem = R.layout.text_item;

    private ItemLayouts() {
    }
}
