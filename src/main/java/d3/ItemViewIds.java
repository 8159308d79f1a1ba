package d3;

import com.test.demo2.R;

/** View ids (R.id) under the names the code reads. */
public final class ItemViewIds {
    public static final int bubbleLayout = R.id.bubbleLayout;
    public static final int containerLayout = R.id.containerLayout;
    public static final int textView = R.id.textView;

    private ItemViewIds() {
    }
}
