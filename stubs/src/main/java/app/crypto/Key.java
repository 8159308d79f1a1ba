/*
 * Stand-in for the LiveKit SDK's end-to-end encryption key (app.crypto.Key) (not served by any registry).
 * Only the members the app calls.
 */
package app.crypto;

public class Key {
    public final byte[] material;

    public Key(byte[] material) {
        this.material = material;
    }
}
