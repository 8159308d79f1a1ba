package app.transport;

public interface TransportFactory {
    Transport createTransport(String name, Class payloadType, TransportName transportName, Transformer transformer);
}
