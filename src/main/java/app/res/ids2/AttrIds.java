/*
 * Integer constants for four attribute resource ids, which run in consecutive order.
 */
package app.res.ids2;

public abstract class AttrIds {
    public static final int firstAttr = 0x7f010025;
    public static final int secondAttr = 0x7f010026;
    public static final int thirdAttr = 0x7f010027;
    public static final int fourthAttr = 0x7f010028;
}
