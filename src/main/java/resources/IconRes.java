package resources;

import com.test.demo2.R;

/** Drawable ids (R.drawable) under the names the code reads. */
public final class IconRes {
    public static final int ic_moment_publish = R.drawable.ic_moment_publish;

    private IconRes() {
    }
}
