package app.res.ids;

public abstract class SingleResId {

    /**
     * Single resource id constant.
     */
    public static final int resId = 0x7f060042;
}
