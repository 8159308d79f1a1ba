/*
 * Stand-in for the LiveKit SDK's end-to-end encryption state listener (app.crypto.Listener) (not served by any registry).
 * Only the members the app calls.
 */
package app.crypto;

public interface Listener {
}
