package chatentry;

import com.test.demo2.R;

/** String ids (R.string) under the names the code reads. */
public final class Strings {
    public static final int appName = R.string.appName;
    public static final int copied = R.string.copied;
    public static final int webLoginFooter = R.string.webLoginFooter;
    public static final int webLoginTitle = R.string.webLoginTitle;

    private Strings() {
    }
}
