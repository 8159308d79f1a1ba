/*
 * Exposes the FontSizeView styleable: the int array of attribute ids to pass to
 * obtainStyledAttributes, plus one index per attribute for reading the resulting TypedArray.
 */
package resources;

import com.test.demo2.R;

/** Styleable attribute ids (R.styleable) under the names the code reads. */
public final class StyleableRes {
    public static final int[] FontSizeView = R.styleable.FontSizeView;
    /**
     * Each FontSizeView_ value is a position in the FontSizeView array, not an attribute id. It
     * only has meaning with a TypedArray obtained from that same array.
     */
    public static final int FontSizeView_centerTextSize = R.styleable.FontSizeView_centerTextSize;
    public static final int FontSizeView_defaultPosition = R.styleable.FontSizeView_defaultPosition;
    public static final int FontSizeView_horizontalPadding = R.styleable.FontSizeView_horizontalPadding;
    public static final int FontSizeView_leftTextSize = R.styleable.FontSizeView_leftTextSize;
    public static final int FontSizeView_lineColor = R.styleable.FontSizeView_lineColor;
    public static final int FontSizeView_rightTextSize = R.styleable.FontSizeView_rightTextSize;
    public static final int FontSizeView_segmentCount = R.styleable.FontSizeView_segmentCount;
    public static final int FontSizeView_strokeWidth = R.styleable.FontSizeView_strokeWidth;
    public static final int FontSizeView_textColor = R.styleable.FontSizeView_textColor;
    public static final int FontSizeView_thumbColor = R.styleable.FontSizeView_thumbColor;

    private StyleableRes() {
    }
}
