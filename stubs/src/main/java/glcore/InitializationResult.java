/*
 * Stand-in for CameraX's GL initialization result (glcore.InitializationResult) (not served by any registry).
 * Only the members the app calls.
 */
package glcore;

public class InitializationResult {
}
