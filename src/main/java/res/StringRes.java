package res;

import com.test.demo2.R;

/** String ids (R.string) under the names the code reads. */
public final class StringRes {
    public static final int channelName = R.string.channelName;
    public static final int silentChannelName = R.string.silentChannelName;

    private StringRes() {
    }
}
