package resources;

import com.test.demo2.R;

/** Colour ids (R.color) under the names the code reads. */
public final class ColorIds {
    public static final int white_label_error = R.color.white_label_error;
    public static final int white_label_success = R.color.white_label_success;

    private ColorIds() {
    }
}
