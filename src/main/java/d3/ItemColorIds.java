package d3;

import com.test.demo2.R;

/** Colour ids (R.color) under the names the code reads. */
public final class ItemColorIds {
    public static final int receivedText = R.color.receivedText;
    public static final int sendText = R.color.sendText;

    private ItemColorIds() {
    }
}
