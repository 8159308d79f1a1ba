package baseresources;

import com.test.demo2.R;

/** String ids (R.string) under the names the code reads. */
public final class BaseStringRes {
    public static final int cancel = R.string.cancel;
    public static final int go_to_settings = R.string.go_to_settings;
    public static final int tips = R.string.tips;

    private BaseStringRes() {
    }
}
