/*
 * Declares a loader that returns bytes for a string and a Key, plus an empty marker interface.
 */
package app.crypto;

public interface Loader {
    byte[] load(String str, Key key);

    interface MarkerVariation {}
}
