/*
 * Immutable holder of three ints; toString joins them in order with decoded strings before and
 * between them.
 */
package ui.support;

import apkmanager.stringen.v1.StringDecoder;

public class IntTriple {

    private final int first, second, third;

    public IntTriple(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public String toString() {
        return StringDecoder._se_v1("").intern() + this.first + StringDecoder._se_v1("").intern() + this.second + StringDecoder._se_v1("").intern() + this.third + "";
    }
}
