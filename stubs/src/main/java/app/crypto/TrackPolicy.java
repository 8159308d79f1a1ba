/*
 * Stand-in for the LiveKit SDK's end-to-end encryption options of a room (app.crypto.TrackPolicy) (not served by any registry).
 * Only the members the app calls.
 */
package app.crypto;

public class TrackPolicy {
}
