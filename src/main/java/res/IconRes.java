package res;

import com.test.demo2.R;

/** Drawable ids (R.drawable) under the names the code reads. */
public final class IconRes {
    public static final int notificationIcon = R.drawable.notificationIcon;

    private IconRes() {
    }
}
