/*
 * An immutable wrapper around a non-null transport name, created through of. The private
 * constructor throws NullPointerException on null, so equals, hashCode and toString use name
 * without checks. Two instances are equal exactly when their names are equal, and hashCode XORs
 * the name's hash with 1000003.
 */
package app.transport;

import apkmanager.stringen.v1.StringDecoder;

public final class TransportName {
    private final String name;

    private TransportName(String name) {
        if (name == null) {
            throw new NullPointerException(StringDecoder._se_v1("").intern());
        }
        this.name = name;
    }

    public static TransportName of(String name) {
        return new TransportName(name);
    }

    public String getName() {
        return this.name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TransportName)) {
            return false;
        }
        TransportName that = (TransportName) o;
        return this.name.equals(that.name);
    }

    @Override
    public int hashCode() {
        return this.name.hashCode() ^ 1000003;
    }

    @Override
    public String toString() {
        // The name is placed between fixed text fragments.
        return StringDecoder._se_v1("").intern() + this.name + StringDecoder._se_v1("").intern();
    }
}
