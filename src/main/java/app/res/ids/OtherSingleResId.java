package app.res.ids;

public abstract class OtherSingleResId {

    /**
     * Single resource id constant.
     */
    public static final int resId = 0x7f100068;
}
