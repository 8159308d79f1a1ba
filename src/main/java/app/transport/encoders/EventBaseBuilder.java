/*
 * Abstract fluent builder for EventBase: each setter returns the builder for chaining, and build
 * produces the event. The metadata map is set and read only through protected methods, so
 * subclasses can fill it in before build.
 */
package app.transport.encoders;

import com.google.android.datatransport.runtime.EncodedPayload;

import java.util.Map;

/** Builds an EventBase. */
abstract class EventBaseBuilder {
    public abstract EventBaseBuilder setTransportName(String transportName);

    public abstract EventBaseBuilder setCode(Integer code);

    public abstract EventBaseBuilder setPayload(EncodedPayload payload);

    public abstract EventBaseBuilder setEventTime(long eventTime);

    public abstract EventBaseBuilder setUptime(long uptime);

    protected abstract EventBaseBuilder setMetadata(Map metadata);

    protected abstract Map getMetadata();

    public abstract EventBase build();
}
