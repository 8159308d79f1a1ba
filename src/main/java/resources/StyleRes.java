package resources;

import com.test.demo2.R;

/** Style ids (R.style) under the names the code reads. */
public final class StyleRes {
    public static final int checkBoxStyle = R.style.checkBoxStyle;

    private StyleRes() {
    }
}
