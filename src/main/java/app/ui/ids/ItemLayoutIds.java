package app.ui.ids;

import com.test.demo2.R;

/** Layout ids (R.layout) under the names the code reads. */
public final class ItemLayoutIds {
    public static final int cropImageLayout = R.layout.crop_image_layout;
    public static final int listItemLayout = R.layout.list_item_layout;
    public static final int progressWebLayout = R.layout.progress_web_layout;

    private ItemLayoutIds() {
    }
}
