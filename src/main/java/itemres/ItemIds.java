package itemres;

import com.test.demo2.R;

/** View ids (R.id) under the names the code reads. */
public final class ItemIds {
    public static final int text = R.id.text;

    private ItemIds() {
    }
}
