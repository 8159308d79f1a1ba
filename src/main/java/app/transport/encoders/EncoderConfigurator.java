/*
 * Registers protobuf object encoders for the datatransport client-metrics message types with a
 * Firebase EncoderConfig. Each nested encoder is a stateless singleton created in its own static
 * initializer, holding static FieldDescriptors that carry AtProtobuf tags. Its encode method casts
 * the value and context and writes selected getters to the context. Nested values are handed back
 * to the context, which encodes them with the encoder registered for their class. That forms a
 * tree: ClientMetrics leads to TimeWindow, a LogSourceMetrics list and GlobalMetrics;
 * LogSourceMetrics leads to a LogEventDropped list; GlobalMetrics leads to StorageMetrics.
 * configure must therefore register every class reachable from ClientMetrics.
 */
package app.transport.encoders;

import com.google.android.datatransport.runtime.ProtoEncoderDoNotUse;
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.firebase.transport.GlobalMetrics;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics;
import com.google.android.datatransport.runtime.firebase.transport.StorageMetrics;
import com.google.android.datatransport.runtime.firebase.transport.TimeWindow;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.config.Configurator;
import com.google.firebase.encoders.config.EncoderConfig;
import com.google.firebase.encoders.proto.AtProtobuf;

import java.io.IOException;

public final class EncoderConfigurator implements Configurator {
    /**
     * The one configurator, assigned in the static block below; the private constructor leaves no
     * other way to create one.
     */
    public static final Configurator INSTANCE;

    /**
     * Encodes LogSourceMetrics: the log source goes to tag 1 and the list of dropped-event records
     * to tag 2, each element of which is written by LogEventDroppedEncoder through the registry.
     */
    private static final class ClientPairEncoder implements ObjectEncoder {
        static final ClientPairEncoder INSTANCE;
        /**
         * The AtProtobuf tag, not the descriptor name, gives the field number used in protobuf
         * output, so changing a tag changes the encoded format.
         */
        private static final FieldDescriptor firstField = FieldDescriptor.builder(apkmanager.stringen.v1.StringDecoder._se_v1("").intern()).withProperty(AtProtobuf.builder().tag(1).build()).build();
        private static final FieldDescriptor secondField = FieldDescriptor.builder(apkmanager.stringen.v1.StringDecoder._se_v1("").intern()).withProperty(AtProtobuf.builder().tag(2).build()).build();

        static {
            ClientPairEncoder pairEncoder = new ClientPairEncoder();
            INSTANCE = pairEncoder;
        }

        private ClientPairEncoder() {
        }

        /**
         * The fields are written in ascending tag order; the other encoders follow the same
         * pattern.
         */
        public void encodeClientPair(LogSourceMetrics extensionLog, ObjectEncoderContext objectEncoderContext) throws IOException {
            objectEncoderContext.add(firstField, extensionLog.getLogSource());
            objectEncoderContext.add(secondField, extensionLog.getLogEventDroppedList());
        }

        /**
         * ObjectEncoder entry point; the casts throw ClassCastException if this encoder is
         * registered for any class other than LogSourceMetrics, so the pairing in configure must
         * stay exact.
         */
        @Override // com.google.firebase.encoders.ObjectEncoder
        public void encode(Object value, Object context) throws IOException {
            encodeClientPair((LogSourceMetrics) value, (ObjectEncoderContext) context);
        }
    }

    /**
     * Encodes TimeWindow as two long fields: start milliseconds at tag 1 and end milliseconds at
     * tag 2.
     */
    private static final class ExtensionPairEncoder implements ObjectEncoder {
        static final ExtensionPairEncoder INSTANCE;
        private static final FieldDescriptor firstField = FieldDescriptor.builder(apkmanager.stringen.v1.StringDecoder._se_v1("").intern()).withProperty(AtProtobuf.builder().tag(1).build()).build();
        private static final FieldDescriptor secondField = FieldDescriptor.builder(apkmanager.stringen.v1.StringDecoder._se_v1("").intern()).withProperty(AtProtobuf.builder().tag(2).build()).build();

        static {
            ExtensionPairEncoder pairEncoder = new ExtensionPairEncoder();
            INSTANCE = pairEncoder;
        }

        private ExtensionPairEncoder() {
        }

        public void encodeExtensionPair(TimeWindow timingEvent, ObjectEncoderContext objectEncoderContext) throws IOException {
            objectEncoderContext.add(firstField, timingEvent.getStartMs());
            objectEncoderContext.add(secondField, timingEvent.getEndMs());
        }

        @Override // com.google.firebase.encoders.ObjectEncoder
        public void encode(Object value, Object context) throws IOException {
            encodeExtensionPair((TimeWindow) value, (ObjectEncoderContext) context);
        }
    }

    /**
     * Encodes LogEventDropped: the dropped-event count goes to tag 1 and the reason to tag 3, so
     * tag 2 is never written by this encoder.
     */
    private static final class LogEventDroppedEncoder implements ObjectEncoder {
        static final LogEventDroppedEncoder INSTANCE;
        private static final FieldDescriptor firstField = FieldDescriptor.builder(apkmanager.stringen.v1.StringDecoder._se_v1("").intern()).withProperty(AtProtobuf.builder().tag(1).build()).build();
        /**
         * Tag 3 here, unlike the second field of the sibling encoders; renumbering it to 2 would
         * change the field number in the output.
         */
        private static final FieldDescriptor secondField = FieldDescriptor.builder(apkmanager.stringen.v1.StringDecoder._se_v1("").intern()).withProperty(AtProtobuf.builder().tag(3).build()).build();

        static {
            LogEventDroppedEncoder droppedEncoder = new LogEventDroppedEncoder();
            INSTANCE = droppedEncoder;
        }

        private LogEventDroppedEncoder() {
        }

        public void encodeDropped(LogEventDropped logEventDropped, ObjectEncoderContext objectEncoderContext) throws IOException {
            objectEncoderContext.add(firstField, logEventDropped.getEventsDroppedCount());
            objectEncoderContext.add(secondField, logEventDropped.getReason());
        }

        @Override // com.google.firebase.encoders.ObjectEncoder
        public void encode(Object value, Object context) throws IOException {
            encodeDropped((LogEventDropped) value, (ObjectEncoderContext) context);
        }
    }

    /**
     * Encodes StorageMetrics: current cache size in bytes at tag 1 and maximum cache size in bytes
     * at tag 2.
     */
    private static final class MetricPairEncoder implements ObjectEncoder {
        static final MetricPairEncoder INSTANCE;
        private static final FieldDescriptor firstField = FieldDescriptor.builder(apkmanager.stringen.v1.StringDecoder._se_v1("").intern()).withProperty(AtProtobuf.builder().tag(1).build()).build();
        private static final FieldDescriptor secondField = FieldDescriptor.builder(apkmanager.stringen.v1.StringDecoder._se_v1("").intern()).withProperty(AtProtobuf.builder().tag(2).build()).build();

        static {
            MetricPairEncoder pairEncoder = new MetricPairEncoder();
            INSTANCE = pairEncoder;
        }

        private MetricPairEncoder() {
        }

        public void encodeMetric(StorageMetrics metricEntry, ObjectEncoderContext objectEncoderContext) throws IOException {
            objectEncoderContext.add(firstField, metricEntry.getCurrentCacheSizeBytes());
            objectEncoderContext.add(secondField, metricEntry.getMaxCacheSizeBytes());
        }

        @Override // com.google.firebase.encoders.ObjectEncoder
        public void encode(Object value, Object context) throws IOException {
            encodeMetric((StorageMetrics) value, (ObjectEncoderContext) context);
        }
    }

    /**
     * Registered for ProtoEncoderDoNotUse so that the type has an entry in the registry, but it
     * writes no fields.
     */
    private static final class NullEventEncoder implements ObjectEncoder {
        static final NullEventEncoder INSTANCE;
        /**
         * Built with FieldDescriptor.of and carries no AtProtobuf tag, unlike every other
         * descriptor in this file; encodeNull never uses it.
         */
        private static final FieldDescriptor nullField = FieldDescriptor.of(apkmanager.stringen.v1.StringDecoder._se_v1("").intern());

        static {
            NullEventEncoder nullEventEncoder = new NullEventEncoder();
            INSTANCE = nullEventEncoder;
        }

        private NullEventEncoder() {
        }

        // Encoding of this event type is not supported and always fails
        public void encodeNull(ProtoEncoderDoNotUse logEvent, ObjectEncoderContext objectEncoderContext) {
            throw null;
        }

        @Override // com.google.firebase.encoders.ObjectEncoder
        public void encode(Object value, Object context) {
            android.gov.nist.javax.sip.a_2.a(value);
            encodeNull(null, (ObjectEncoderContext) context);
        }
    }

    /**
     * Encodes the root ClientMetrics message. The descriptors are declared in the order 1, 4, 2,
     * 3, but that order has no effect; encodeQuad adds them in the order 1 to 4.
     */
    private static final class QuadFieldEncoder implements ObjectEncoder {
        static final QuadFieldEncoder INSTANCE;
        private static final FieldDescriptor firstField = FieldDescriptor.builder(apkmanager.stringen.v1.StringDecoder._se_v1("").intern()).withProperty(AtProtobuf.builder().tag(1).build()).build();
        private static final FieldDescriptor fourthField = FieldDescriptor.builder(apkmanager.stringen.v1.StringDecoder._se_v1("").intern()).withProperty(AtProtobuf.builder().tag(4).build()).build();
        private static final FieldDescriptor secondField = FieldDescriptor.builder(apkmanager.stringen.v1.StringDecoder._se_v1("").intern()).withProperty(AtProtobuf.builder().tag(2).build()).build();
        private static final FieldDescriptor thirdField = FieldDescriptor.builder(apkmanager.stringen.v1.StringDecoder._se_v1("").intern()).withProperty(AtProtobuf.builder().tag(3).build()).build();

        static {
            QuadFieldEncoder quadFieldEncoder = new QuadFieldEncoder();
            INSTANCE = quadFieldEncoder;
        }

        private QuadFieldEncoder() {
        }

        public void encodeQuad(ClientMetrics clientInfo, ObjectEncoderContext objectEncoderContext) throws IOException {
            // For example, the window goes to ExtensionPairEncoder, each list element to
            // ClientPairEncoder and the global metrics to SingleFieldEncoder, while the namespace
            // string is written directly.
            objectEncoderContext.add(firstField, clientInfo.getWindowInternal());
            objectEncoderContext.add(secondField, clientInfo.getLogSourceMetricsList());
            objectEncoderContext.add(thirdField, clientInfo.getGlobalMetricsInternal());
            objectEncoderContext.add(fourthField, clientInfo.getAppNamespace());
        }

        @Override // com.google.firebase.encoders.ObjectEncoder
        public void encode(Object value, Object context) throws IOException {
            encodeQuad((ClientMetrics) value, (ObjectEncoderContext) context);
        }
    }

    /**
     * Encodes GlobalMetrics as one nested field at tag 1, whose StorageMetrics value
     * MetricPairEncoder then writes.
     */
    private static final class SingleFieldEncoder implements ObjectEncoder {
        static final SingleFieldEncoder INSTANCE;
        private static final FieldDescriptor firstField = FieldDescriptor.builder(apkmanager.stringen.v1.StringDecoder._se_v1("").intern()).withProperty(AtProtobuf.builder().tag(1).build()).build();

        static {
            SingleFieldEncoder singleFieldEncoder = new SingleFieldEncoder();
            INSTANCE = singleFieldEncoder;
        }

        private SingleFieldEncoder() {
        }

        public void encodeSingle(GlobalMetrics clientMetric, ObjectEncoderContext objectEncoderContext) throws IOException {
            objectEncoderContext.add(firstField, clientMetric.getStorageMetricsInternal());
        }

        @Override // com.google.firebase.encoders.ObjectEncoder
        public void encode(Object value, Object context) throws IOException {
            encodeSingle((GlobalMetrics) value, (ObjectEncoderContext) context);
        }
    }

    static {
        // Runs when the outer class is initialized; each nested encoder's INSTANCE is created
        // later, when configure first reads it.
        EncoderConfigurator encoderConfigurator = new EncoderConfigurator();
        INSTANCE = encoderConfigurator;
    }

    private EncoderConfigurator() {
    }

    /**
     * Registers seven class-to-encoder pairs. Every class the ClientMetrics tree reaches appears
     * here, so a full ClientMetrics value can be encoded after this call.
     */
    @Override // com.google.firebase.encoders.config.Configurator
    public void configure(EncoderConfig encoderConfig) {
        encoderConfig.registerEncoder(ProtoEncoderDoNotUse.class, NullEventEncoder.INSTANCE);
        encoderConfig.registerEncoder(ClientMetrics.class, QuadFieldEncoder.INSTANCE);
        encoderConfig.registerEncoder(TimeWindow.class, ExtensionPairEncoder.INSTANCE);
        encoderConfig.registerEncoder(LogSourceMetrics.class, ClientPairEncoder.INSTANCE);
        encoderConfig.registerEncoder(LogEventDropped.class, LogEventDroppedEncoder.INSTANCE);
        encoderConfig.registerEncoder(GlobalMetrics.class, SingleFieldEncoder.INSTANCE);
        encoderConfig.registerEncoder(StorageMetrics.class, MetricPairEncoder.INSTANCE);
    }
}
