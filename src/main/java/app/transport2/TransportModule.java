/*
 * Creates one backend and one separate scheduler instance when the class loads, and each accessor
 * returns that same instance on every call.
 */
package app.transport2;

/** Holds the shared transport backend and scheduler. */
final class TransportModule {
    private static final TransportBackend backend = new TransportBackend();
    private static final TransportBackend scheduler = new TransportBackend();

    private TransportModule() {
    }

    static TransportBackend backend() {
        return backend;
    }

    static TransportBackend scheduler() {
        return scheduler;
    }
}
