/*
 * Immutable key that pairs a label with two flags; equals and hashCode both use all three fields,
 * so equal keys always hash alike and the key can be used in hash-based maps.
 */
package keys;

import apkmanager.stringen.v1.StringDecoder;

public class TaggedKey {
    public final String label;
    public final boolean primary;
    public final boolean secondary;

    public TaggedKey(String label, boolean primary, boolean secondary) {
        this.label = label;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TaggedKey that = (TaggedKey) o;
        return primary == that.primary
                && secondary == that.secondary
                && label.equals(that.label);
    }

    @Override
    public int hashCode() {
        // The label must be non-null, here and in equals. Example: a label hash h with primary
        // true and secondary false gives (h*31+1)*31+0.
        int h = label.hashCode();
        h = h * 31 + (primary ? 1 : 0);
        h = h * 31 + (secondary ? 1 : 0);
        return h;
    }

    @Override
    public String toString() {
        return StringDecoder._se_v1("").intern() + label + "" + StringDecoder._se_v1("").intern() + primary + StringDecoder._se_v1("").intern() + secondary + "";
    }
}
