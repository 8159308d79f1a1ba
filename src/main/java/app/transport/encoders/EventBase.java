package app.transport.encoders;

import com.google.android.datatransport.runtime.EncodedPayload;

import java.util.Map;

/** An event on its way to a transport backend: name, code, payload, times and metadata. */
abstract class EventBase {
    public abstract String getTransportName();

    public abstract Integer getCode();

    public abstract EncodedPayload getPayload();

    public abstract long getEventTime();

    public abstract long getUptime();

    protected abstract Map getMetadata();
}
