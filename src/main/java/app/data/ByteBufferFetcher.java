/*
 * Lets Glide re-read one ByteBuffer from its start: the factory wraps a buffer in a rewinder, and
 * each rewindAndGet resets the position before handing the same buffer back.
 */
package app.data;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferFetcher implements DataRewinder {

    private final ByteBuffer buffer;

    public ByteBufferFetcher(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public ByteBuffer rewindAndGet() {
        ((Buffer) buffer).position(0);
        return buffer;
    }

    @Override
    public void cleanup() {

    }

    public static class Factory implements DataRewinder.Factory {
        @Override
        public DataRewinder build(Object value) {
            // Any value that is not a ByteBuffer fails this cast with a ClassCastException.
            return createFetcher((ByteBuffer) value);
        }

        public DataRewinder createFetcher(ByteBuffer buffer) {
            return new ByteBufferFetcher(buffer);
        }

        @Override
        public Class getDataClass() {
            return ByteBuffer.class;
        }
    }
}
