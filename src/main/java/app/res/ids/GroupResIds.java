package app.res.ids;

public abstract class GroupResIds {

    /**
     * First resource id constant.
     */
    public static final int firstId = 0x7f1304c2;

    /**
     * Second resource id constant.
     */
    public static final int secondId = 0x7f130682;

    /**
     * Third resource id constant.
     */
    public static final int thirdId = 0x7f130683;

    /**
     * Fourth resource id constant.
     */
    public static final int fourthId = 0x7f130684;
}
