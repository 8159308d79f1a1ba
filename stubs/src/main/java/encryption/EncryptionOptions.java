/*
 * Stand-in for the LiveKit SDK's E2EE options (encryption.EncryptionOptions) (not served by any registry).
 * Only the members the app calls.
 */
package encryption;

public class EncryptionOptions {
}
