/*
 * Compresses a decoded Bitmap into a byte array resource, using a format and quality fixed at
 * construction.
 */
package bitmap.transcode;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import android.graphics.Bitmap;

import app.data.ByteArrayResource;

import com.bumptech.glide.load.engine.Resource;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.load.Options;

/**
 * An {@link ResourceTranscoder} that uses an {@link android.graphics.Bitmap.CompressFormat} and a
 * quality to compress a given {@link android.graphics.Bitmap} into a byte array.
 *
 */
public class BitmapEncoderTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    private final Bitmap.CompressFormat format;
    private final int quality;

    public BitmapEncoderTranscoder() {
        // Defaults to JPEG at quality 100, the top of the 0 to 100 range that Bitmap.compress
        // accepts.
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    public BitmapEncoderTranscoder(Bitmap.CompressFormat format, int quality) {
        this.format = format;
        this.quality = quality;
    }

    @Override
    public Resource<byte[]> transcode(Resource<Bitmap> toTranscode, Options options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        Bitmap bitmap = toTranscode.get();
        bitmap.compress(format, quality, os);
        // The input resource is recycled only after compress has written the encoded bytes into
        // the stream, so callers must not use toTranscode after this call.
        toTranscode.recycle();
        return new ByteArrayResource(os.toByteArray());
    }
}
