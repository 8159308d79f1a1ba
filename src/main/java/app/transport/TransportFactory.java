/*
 * A contract for creating a Transport from a name, payload class, TransportName and Transformer.
 */
package app.transport;

import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.Transport;

public interface TransportFactory {
    Transport createTransport(String name, Class payloadType, TransportName transportName, Transformer transformer);
}
