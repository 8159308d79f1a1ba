/*
 * Re-exposes seven R.id values under plain field names so other code can refer to them through
 * this class. The private constructor keeps it from being instantiated.
 */
package app.ui.ids;

import com.test.demo2.R;

/** View ids (R.id) under the names the code reads. */
public final class ItemViewIds {
    public static final int avatarView = R.id.avatarView;
    public static final int container = R.id.container;
    public static final int cropImageView = R.id.cropImageView;
    public static final int progressBar = R.id.progressBar;
    public static final int recyclerView = R.id.recyclerView;
    public static final int shadowLayout = R.id.shadowLayout;
    public static final int webView = R.id.webView;

    private ItemViewIds() {
    }
}
