package app.res.ids;

public abstract class PairResIds {

    /**
     * First resource id constant.
     */
    public static final int firstId = 0x7f0d0069;

    /**
     * Second resource id constant.
     */
    public static final int secondId = 0x7f0d006a;
}
