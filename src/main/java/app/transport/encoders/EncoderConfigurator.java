package app.transport.encoders;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.config.Configurator;
import com.google.firebase.encoders.config.EncoderConfig;
import com.google.firebase.encoders.proto.AtProtobuf;

import java.io.IOException;

public final class EncoderConfigurator implements Configurator {
    public static final Configurator INSTANCE;

    private static final class ClientPairEncoder implements ObjectEncoder {
        static final ClientPairEncoder INSTANCE;
        private static final FieldDescriptor firstField = FieldDescriptor.builder(apkmanager.stringen.v1.StringDecoder._se_v1("").intern()).withProperty(AtProtobuf.builder().tag(1).build()).build();
        private static final FieldDescriptor secondField = FieldDescriptor.builder(apkmanager.stringen.v1.StringDecoder._se_v1("").intern()).withProperty(AtProtobuf.builder().tag(2).build()).build();

        static {
            ClientPairEncoder pairEncoder = new ClientPairEncoder();
            INSTANCE = pairEncoder;
        }

        private ClientPairEncoder() {
        }

        public void encodeClientPair(metrics.ExtensionLog extensionLog, ObjectEncoderContext objectEncoderContext) throws IOException {
            objectEncoderContext.add(firstField, extensionLog.b());
            objectEncoderContext.add(secondField, extensionLog.a());
        }

        @Override // com.google.firebase.encoders.ObjectEncoder
        public void encode(Object value, Object context) throws IOException {
            encodeClientPair((metrics.ExtensionLog) value, (ObjectEncoderContext) context);
        }
    }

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

        public void encodeExtensionPair(metrics.TimingEvent timingEvent, ObjectEncoderContext objectEncoderContext) throws IOException {
            objectEncoderContext.add(firstField, timingEvent.b());
            objectEncoderContext.add(secondField, timingEvent.a());
        }

        @Override // com.google.firebase.encoders.ObjectEncoder
        public void encode(Object value, Object context) throws IOException {
            encodeExtensionPair((metrics.TimingEvent) value, (ObjectEncoderContext) context);
        }
    }

    private static final class LogEventDroppedEncoder implements ObjectEncoder {
        static final LogEventDroppedEncoder INSTANCE;
        private static final FieldDescriptor firstField = FieldDescriptor.builder(apkmanager.stringen.v1.StringDecoder._se_v1("").intern()).withProperty(AtProtobuf.builder().tag(1).build()).build();
        private static final FieldDescriptor secondField = FieldDescriptor.builder(apkmanager.stringen.v1.StringDecoder._se_v1("").intern()).withProperty(AtProtobuf.builder().tag(3).build()).build();

        static {
            LogEventDroppedEncoder droppedEncoder = new LogEventDroppedEncoder();
            INSTANCE = droppedEncoder;
        }

        private LogEventDroppedEncoder() {
        }

        public void encodeDropped(LogEventDropped logEventDropped, ObjectEncoderContext objectEncoderContext) throws IOException {
            objectEncoderContext.add(firstField, logEventDropped.a());
            objectEncoderContext.add(secondField, logEventDropped.b());
        }

        @Override // com.google.firebase.encoders.ObjectEncoder
        public void encode(Object value, Object context) throws IOException {
            encodeDropped((LogEventDropped) value, (ObjectEncoderContext) context);
        }
    }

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

        public void encodeMetric(metrics.MetricEntry metricEntry, ObjectEncoderContext objectEncoderContext) throws IOException {
            objectEncoderContext.add(firstField, metricEntry.a());
            objectEncoderContext.add(secondField, metricEntry.b());
        }

        @Override // com.google.firebase.encoders.ObjectEncoder
        public void encode(Object value, Object context) throws IOException {
            encodeMetric((metrics.MetricEntry) value, (ObjectEncoderContext) context);
        }
    }

    private static final class NullEventEncoder implements ObjectEncoder {
        static final NullEventEncoder INSTANCE;
        private static final FieldDescriptor nullField = FieldDescriptor.of(apkmanager.stringen.v1.StringDecoder._se_v1("").intern());

        static {
            NullEventEncoder nullEventEncoder = new NullEventEncoder();
            INSTANCE = nullEventEncoder;
        }

        private NullEventEncoder() {
        }

        // Encoding of this event type is not supported and always fails
        public void encodeNull(LogEvent logEvent, ObjectEncoderContext objectEncoderContext) {
            throw null;
        }

        @Override // com.google.firebase.encoders.ObjectEncoder
        public void encode(Object value, Object context) {
            android.gov.nist.javax.sip.a_2.a(value);
            encodeNull(null, (ObjectEncoderContext) context);
        }
    }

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

        public void encodeQuad(metrics.ClientInfo clientInfo, ObjectEncoderContext objectEncoderContext) throws IOException {
            objectEncoderContext.add(firstField, clientInfo.d());
            objectEncoderContext.add(secondField, clientInfo.c());
            objectEncoderContext.add(thirdField, clientInfo.b());
            objectEncoderContext.add(fourthField, clientInfo.a());
        }

        @Override // com.google.firebase.encoders.ObjectEncoder
        public void encode(Object value, Object context) throws IOException {
            encodeQuad((metrics.ClientInfo) value, (ObjectEncoderContext) context);
        }
    }

    private static final class SingleFieldEncoder implements ObjectEncoder {
        static final SingleFieldEncoder INSTANCE;
        private static final FieldDescriptor firstField = FieldDescriptor.builder(apkmanager.stringen.v1.StringDecoder._se_v1("").intern()).withProperty(AtProtobuf.builder().tag(1).build()).build();

        static {
            SingleFieldEncoder singleFieldEncoder = new SingleFieldEncoder();
            INSTANCE = singleFieldEncoder;
        }

        private SingleFieldEncoder() {
        }

        public void encodeSingle(metrics.ClientMetric clientMetric, ObjectEncoderContext objectEncoderContext) throws IOException {
            objectEncoderContext.add(firstField, clientMetric.a());
        }

        @Override // com.google.firebase.encoders.ObjectEncoder
        public void encode(Object value, Object context) throws IOException {
            encodeSingle((metrics.ClientMetric) value, (ObjectEncoderContext) context);
        }
    }

    static {
        EncoderConfigurator encoderConfigurator = new EncoderConfigurator();
        INSTANCE = encoderConfigurator;
    }

    private EncoderConfigurator() {
    }

    @Override // com.google.firebase.encoders.config.Configurator
    public void configure(EncoderConfig encoderConfig) {
        encoderConfig.registerEncoder(LogEvent.class, NullEventEncoder.INSTANCE);
        encoderConfig.registerEncoder(metrics.ClientInfo.class, QuadFieldEncoder.INSTANCE);
        encoderConfig.registerEncoder(metrics.TimingEvent.class, ExtensionPairEncoder.INSTANCE);
        encoderConfig.registerEncoder(metrics.ExtensionLog.class, ClientPairEncoder.INSTANCE);
        encoderConfig.registerEncoder(LogEventDropped.class, LogEventDroppedEncoder.INSTANCE);
        encoderConfig.registerEncoder(metrics.ClientMetric.class, SingleFieldEncoder.INSTANCE);
        encoderConfig.registerEncoder(metrics.MetricEntry.class, MetricPairEncoder.INSTANCE);
    }
}
