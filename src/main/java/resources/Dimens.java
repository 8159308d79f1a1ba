package resources;

import com.test.demo2.R;

/** Dimension ids (R.dimen) under the names the code reads. */
public final class Dimens {
    public static final int avatar_size = R.dimen.avatar_size;

    private Dimens() {
    }
}
