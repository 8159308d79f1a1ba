/*
 * Keeps a list of transcoders keyed by source and target class and looks one up for a requested
 * pair. Every public method is synchronized on the registry, so registration and lookup can run
 * from different threads. When the target class is already assignable from the source class,
 * lookups skip the list: getTranscoder returns Glide's UnitTranscoder and getTranscodeClasses
 * returns just the target class.
 */
package bitmap.transcode;

import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import apkmanager.stringen.v1.StringDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains all registered {@link ResourceTranscoder}s.
 */
public class TranscoderRegistry {
    /**
     * Kept in registration order and never pruned, and getTranscoder returns the first matching
     * entry, so earlier registrations win.
     */
    private final List<TranscoderEntry<?, ?>> entries = new ArrayList<>();

    public synchronized <Z, R> void register(
            Class<Z> resourceClass, Class<R> transcodedClass, ResourceTranscoder<Z, R> transcoder) {
        entries.add(new TranscoderEntry<>(resourceClass, transcodedClass, transcoder));
    }

    @SuppressWarnings("unchecked")
    public synchronized <Z, R> ResourceTranscoder<Z, R> getTranscoder(Class<Z> resourceClass, Class<R> transcodeClass) {
        if (transcodeClass.isAssignableFrom(resourceClass)) {
            return (ResourceTranscoder<Z, R>) UnitTranscoder.<Z>get();
        }

        for (TranscoderEntry<?, ?> entry : entries) {
            if (entry.handles(resourceClass, transcodeClass)) {
                return (ResourceTranscoder<Z, R>) entry.transcoder;
            }
        }
        // Reached only when the identity case does not apply and no entry matches the pair.
        throw new IllegalArgumentException(StringDecoder._se_v1("").intern() + resourceClass + StringDecoder._se_v1("").intern() + transcodeClass);
    }

    @SuppressWarnings("unchecked")
    public synchronized <Z, R> List<Class<R>> getTranscodeClasses(
            Class<Z> resourceClass, Class<R> transcodeClass) {
        List<Class<R>> transcodeClasses = new ArrayList<>();
        // Add the trivial case where a resource is its own type.
        if (transcodeClass.isAssignableFrom(resourceClass)) {
            transcodeClasses.add(transcodeClass);
            return transcodeClasses;
        }
        for (TranscoderEntry<?, ?> entry : entries) {
            if (entry.handles(resourceClass, transcodeClass)) {
                // Entries with the same target class are listed once, in first-seen order.
                if (!transcodeClasses.contains((Class<R>) entry.transcodeClass)) {
                    transcodeClasses.add((Class<R>) entry.transcodeClass);
                }
            }
        }
        return transcodeClasses;
    }

    private static final class TranscoderEntry<Z, R> {
        final Class<Z> resourceClass;
        final Class<R> transcodeClass;
        final ResourceTranscoder<Z, R> transcoder;

        TranscoderEntry(
                Class<Z> resourceClass, Class<R> transcodeClass, ResourceTranscoder<Z, R> transcoder) {
            this.resourceClass = resourceClass;
            this.transcodeClass = transcodeClass;
            this.transcoder = transcoder;
        }

        /**
         * Matches when the request is at least as specific on both ends. For example, an entry for
         * Drawable to byte[] handles a request for BitmapDrawable to byte[], since Drawable is
         * assignable from BitmapDrawable and byte[] from byte[].
         */
        public boolean handles(Class<?> resourceClass, Class<?> transcodeClass) {
            return this.resourceClass.isAssignableFrom(resourceClass)
                    && transcodeClass.isAssignableFrom(this.transcodeClass);
        }
    }
}
