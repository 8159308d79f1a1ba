package res;

import com.test.demo2.R;

/** Raw resource ids (R.raw) under the names the code reads. */
public final class RawRes {
    public static final int defaultSound = R.raw.default_sound;
    public static final int silentSound = R.raw.silent_sound;

    private RawRes() {
    }
}
