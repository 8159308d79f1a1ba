/*
 * Immutable EventBase value built by EventRecordBuilder. The builder keeps boxed or reference
 * fields so that an unset value can be told apart from zero, setters reject null for required
 * references, and build checks the five required properties before calling the private
 * constructor. code is the only optional property. equals, hashCode and toString cover all six
 * fields.
 */
package app.transport.encoders;

import com.google.android.datatransport.runtime.EncodedPayload;

import java.util.Map;

final class EventRecord extends EventBase {
    private final long eventTime;
    private final Integer code;
    private final Map metadata;
    private final EncodedPayload payload;
    private final String transportName;
    private final long uptime;

    /**
     * The times are boxed Longs so that a real 0 differs from "never set"; build turns a null into
     * a missing-property error.
     */
    static final class EventRecordBuilder extends EventBaseBuilder {
        private Integer code;
        private Long eventTime;
        private Map metadata;
        private EncodedPayload payload;
        private String transportName;
        private Long uptime;

        @Override
        public EventBase build() {
            // Collects the names of all required properties that are still unset
            String missing = "";
            if (this.transportName == null) {
                missing = "" + apkmanager.stringen.v1.StringDecoder._se_v1("").intern();
            }
            if (this.payload == null) {
                missing = missing + apkmanager.stringen.v1.StringDecoder._se_v1("").intern();
            }
            if (this.eventTime == null) {
                missing = missing + apkmanager.stringen.v1.StringDecoder._se_v1("").intern();
            }
            if (this.uptime == null) {
                missing = missing + apkmanager.stringen.v1.StringDecoder._se_v1("").intern();
            }
            if (this.metadata == null) {
                missing = missing + apkmanager.stringen.v1.StringDecoder._se_v1("").intern();
            }
            // For example, when payload and uptime were never set, both names are appended to
            // missing and the exception lists them after its prefix. code is never checked, since
            // null is allowed for it.
            if (missing.isEmpty()) {
                // The unboxing cannot meet null, because both time fields passed the null checks
                // above.
                return new EventRecord(this.transportName, this.code, this.payload, this.eventTime.longValue(), this.uptime.longValue(), this.metadata);
            }
            throw new IllegalStateException(apkmanager.stringen.v1.StringDecoder._se_v1("").intern() + missing);
        }

        @Override
        protected Map getMetadata() {
            Map metadata = this.metadata;
            if (metadata != null) {
                return metadata;
            }
            throw new IllegalStateException(apkmanager.stringen.v1.StringDecoder._se_v1("").intern());
        }

        @Override
        protected EventBaseBuilder setMetadata(Map metadata) {
            if (metadata != null) {
                this.metadata = metadata;
                return this;
            }
            throw new NullPointerException(apkmanager.stringen.v1.StringDecoder._se_v1("").intern());
        }

        @Override
        public EventBaseBuilder setCode(Integer code) {
            this.code = code;
            return this;
        }

        @Override
        public EventBaseBuilder setPayload(EncodedPayload eventPayload) {
            if (eventPayload != null) {
                this.payload = eventPayload;
                return this;
            }
            throw new NullPointerException(apkmanager.stringen.v1.StringDecoder._se_v1("").intern());
        }

        @Override
        public EventBaseBuilder setEventTime(long eventTime) {
            this.eventTime = Long.valueOf(eventTime);
            return this;
        }

        @Override
        public EventBaseBuilder setTransportName(String transportName) {
            if (transportName != null) {
                this.transportName = transportName;
                return this;
            }
            throw new NullPointerException(apkmanager.stringen.v1.StringDecoder._se_v1("").intern());
        }

        @Override
        public EventBaseBuilder setUptime(long uptime) {
            this.uptime = Long.valueOf(uptime);
            return this;
        }
    }

    /**
     * Private; instances come only from the builder, which guarantees that every reference except
     * code is non-null.
     */
    private EventRecord(String transportName, Integer code, EncodedPayload eventPayload, long eventTime, long uptime, Map metadata) {
        this.transportName = transportName;
        this.code = code;
        this.payload = eventPayload;
        this.eventTime = eventTime;
        this.uptime = uptime;
        this.metadata = metadata;
    }

    @Override
    protected Map getMetadata() {
        return this.metadata;
    }

    @Override
    public Integer getCode() {
        return this.code;
    }

    @Override
    public EncodedPayload getPayload() {
        return this.payload;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof EventBase)) {
            return false;
        }
        EventBase eventBase = (EventBase) obj;
        if (this.transportName.equals(eventBase.getTransportName())) {
            Integer ownCode = this.code;
            if ((ownCode == null ? eventBase.getCode() == null : ownCode.equals(eventBase.getCode())) && this.payload.equals(eventBase.getPayload()) && this.eventTime == eventBase.getEventTime() && this.uptime == eventBase.getUptime() && this.metadata.equals(eventBase.getMetadata())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public long getEventTime() {
        return this.eventTime;
    }

    /**
     * Folds the fields in the same order as equals, using the 1000003 multiply-xor chain. A null
     * code contributes 0, and each long is folded into an int by xoring its high and low halves,
     * so eventTime 0x100000001 gives 0x100000000, whose int cast is 0.
     */
    @Override
    public int hashCode() {
        int hashCode = (((this.transportName.hashCode() ^ 1000003) * 1000003) ^ (this.code == null ? 0 : this.code.hashCode())) * 1000003;
        int payloadHash = this.payload.hashCode();
        long eventTime = this.eventTime;
        long uptime = this.uptime;
        return ((((((hashCode ^ payloadHash) * 1000003) ^ ((int) (eventTime ^ (eventTime >>> 32)))) * 1000003) ^ ((int) (uptime ^ (uptime >>> 32)))) * 1000003) ^ this.metadata.hashCode();
    }

    @Override
    public String getTransportName() {
        return this.transportName;
    }

    @Override
    public long getUptime() {
        return this.uptime;
    }

    @Override
    public String toString() {
        return apkmanager.stringen.v1.StringDecoder._se_v1("").intern() + this.transportName + apkmanager.stringen.v1.StringDecoder._se_v1("").intern() + this.code + apkmanager.stringen.v1.StringDecoder._se_v1("").intern() + this.payload + apkmanager.stringen.v1.StringDecoder._se_v1("").intern() + this.eventTime + apkmanager.stringen.v1.StringDecoder._se_v1("").intern() + this.uptime + apkmanager.stringen.v1.StringDecoder._se_v1("").intern() + this.metadata + apkmanager.stringen.v1.StringDecoder._se_v1("").intern();
    }
}
