package app.transport2;

/** The transport backend the factories hand out. */
public final class TransportBackend {
}
