package app.res.ids;

public abstract class QuadResIds {

    /**
     * First resource id constant.
     */
    public static final int firstId = 0x7f0a00b8;

    /**
     * Second resource id constant.
     */
    public static final int secondId = 0x7f0a02f7;

    /**
     * Third resource id constant.
     */
    public static final int thirdId = 0x7f0a04f6;

    /**
     * Fourth resource id constant.
     */
    public static final int fourthId = 0x7f0a0506;
}
