/*
 * Stand-in for the LiveKit SDK's telemetry component (dralador.TelemetryTracker) (not served by any registry).
 * Only the members the app calls.
 */
package dralador;

public class TelemetryTracker {
}
