package base;

import com.test.demo2.R;

/** View ids (R.id) under the names the code reads. */
public final class ItemViewIds {
    public static final int EMOJI_IMAGE = R.id.EMOJI_IMAGE;

    private ItemViewIds() {
    }
}
