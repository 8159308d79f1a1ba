/*
 * Declares two time readings, wall-clock milliseconds and elapsed realtime, for implementers to
 * supply.
 */
package app.compat;

public interface Clock {
    long currentTimeMillis();

    long elapsedRealtime();
}
