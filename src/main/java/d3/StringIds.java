package d3;

import com.test.demo2.R;

/** String ids (R.string) under the names the code reads. */
public final class StringIds {
    public static final int cancel = R.string.cancel;
    public static final int setting = R.string.setting;
    public static final int warm_prompt = R.string.warm_prompt;

    private StringIds() {
    }
}
