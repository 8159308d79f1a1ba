package base;

import com.test.demo2.R;

/** Layout ids (R.layout) under the names the code reads. */
public final class ItemLayoutIds {
    public static final int EMOJI_ITEM = R.layout.emoji_item;

    private ItemLayoutIds() {
    }
}
