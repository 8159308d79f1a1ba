/*
 * Holds two non-null Edge values as an EdgeKey with value semantics. equals accepts any EdgeKey
 * whose first and second match in order, and hashCode mixes both edges in that same order.
 */
package renderer;

import glcore.Edge;

/**
 * 对 EdgeKey 的简单不可变实现。
 */
final class EdgePair extends EdgeKey {

    private final Edge first;
    private final Edge second;

    /**
     * Null arguments are rejected here, so the accessors, equals and hashCode never see null.
     */
    EdgePair(Edge first, Edge second) {
        if (first == null) {
            throw new NullPointerException(apkmanager.stringen.v1.StringDecoder._se_v1("").intern());
        }
        this.first = first;

        if (second == null) {
            throw new NullPointerException(apkmanager.stringen.v1.StringDecoder._se_v1("").intern());
        }
        this.second = second;
    }

    @Override
    public Edge first() {
        return first;
    }

    @Override
    public Edge second() {
        return second;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj instanceof EdgeKey) {
            EdgeKey that = (EdgeKey) obj;
            return this.first.equals(that.first())
                    && this.second.equals(that.second());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Gives ((1 × 1000003) ^ h1) × 1000003 ^ h2 with int overflow wrapping, so swapping the
        // two edges usually changes the hash.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= first.hashCode();
        h$ *= 1000003;
        h$ ^= second.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return apkmanager.stringen.v1.StringDecoder._se_v1("").intern() + first
                + apkmanager.stringen.v1.StringDecoder._se_v1("").intern() + second + apkmanager.stringen.v1.StringDecoder._se_v1("").intern();
    }
}
