package resources;

import com.test.demo2.R;

/** Dimension ids (R.dimen) under the names the code reads. */
public final class DimenRes {
    public static final int avatar_size = R.dimen.avatar_size;

    private DimenRes() {
    }
}
