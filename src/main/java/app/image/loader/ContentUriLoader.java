/*
 * Glide model loader for Uri models whose scheme is in a fixed set of three strings. It keys each
 * load on the Uri and delegates fetching to a ContentFetcherFactory. Each of the three nested
 * factories registers with Glide as a ModelLoaderFactory and builds a ContentUriLoader around
 * itself. As the ContentFetcherFactory, each factory then decides what a fetch yields through its
 * ContentResolver: a file descriptor, an input stream, or an asset file descriptor. Glide checks
 * handles before asking buildLoadData for a load.
 */
package app.image.loader;

import android.content.ContentResolver;
import android.net.Uri;

import apkmanager.stringen.v1.StringDecoder;

import app.cache.key.ObjectCacheKey;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ContentUriLoader implements ModelLoader {

    /**
     * Scheme set checked by isSupportedUri. It is unmodifiable and built once when the class
     * loads, from strings produced by StringDecoder.
     */
    private static final Set<String> SCHEMES =
            Collections.unmodifiableSet(
                    new HashSet<>(
                            Arrays.asList(
                                    StringDecoder._se_v1("").intern(),
                                    StringDecoder._se_v1("").intern(),
                                    StringDecoder._se_v1("").intern())));

    private final ContentFetcherFactory fetcherFactory;

    public ContentUriLoader(ContentFetcherFactory fetcherFactory) {
        this.fetcherFactory = fetcherFactory;
    }

    public ModelLoader.LoadData createLoadData(
            Uri model, int width, int height, Options options) {
        // The cache key is built from the Uri alone. Width, height and options play no part in the
        // key or in the choice of fetcher.
        return new ModelLoader.LoadData(new ObjectCacheKey(model), fetcherFactory.openFetcher(model));
    }

    public boolean isSupportedUri(Uri model) {
        // getScheme returns null for a Uri without a scheme. The set holds only non-null strings,
        // so such a Uri is rejected rather than causing an error.
        return SCHEMES.contains(model.getScheme());
    }

    @Override
    public ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
        // Glide passes Object, and the cast means only Uri models may reach this loader; any other
        // type throws ClassCastException.
        return createLoadData((Uri) model, width, height, options);
    }

    @Override
    public boolean handles(Object model) {
        // Same Uri-only precondition as buildLoadData; a non-Uri model throws ClassCastException
        // here instead of returning false.
        return isSupportedUri((Uri) model);
    }

    /**
     * Strategy that decides which DataFetcher type the loader returns; each nested factory below
     * implements it for one kind of data.
     */
    public interface ContentFetcherFactory {
        DataFetcher openFetcher(Uri uri);
    }

    /**
     * Registering this factory makes matching Uris load as file descriptors. build wraps this same
     * object, so the loader and its fetcher share this factory's ContentResolver.
     */
    public static final class FileDescriptorFactory
            implements ModelLoaderFactory, ContentFetcherFactory {
        private final ContentResolver resolver;
        private final boolean allowMediaStore;

        public FileDescriptorFactory(ContentResolver resolver, boolean allowMediaStore) {
            this.resolver = resolver;
            this.allowMediaStore = allowMediaStore;
        }

        @Override
        public DataFetcher openFetcher(Uri uri) {
            return new FileDescriptorLocalUriFetcher(resolver, uri);
        }

        @Override
        public ModelLoader build(MultiModelLoaderFactory loaderRegistry) {
            return new ContentUriLoader(this);
        }

        @Override
        public void teardown() {}
    }

    /**
     * Same wiring as the file-descriptor factory, but each fetch opens an input stream on the Uri
     * through the resolver.
     */
    public static class InputStreamFactory implements ModelLoaderFactory, ContentFetcherFactory {
        private final ContentResolver resolver;
        private final boolean allowMediaStore;

        public InputStreamFactory(ContentResolver resolver, boolean allowMediaStore) {
            this.resolver = resolver;
            this.allowMediaStore = allowMediaStore;
        }

        @Override
        public DataFetcher openFetcher(Uri uri) {
            return new StreamLocalUriFetcher(resolver, uri);
        }

        @Override
        public ModelLoader build(MultiModelLoaderFactory loaderRegistry) {
            return new ContentUriLoader(this);
        }

        @Override
        public void teardown() {}
    }

    /**
     * Each fetch opens an asset file descriptor on the Uri through the resolver; no size or
     * thumbnail argument is passed to the fetcher.
     */
    public static class ThumbnailStreamFactory
            implements ModelLoaderFactory, ContentFetcherFactory {
        private final ContentResolver resolver;
        private final boolean allowMediaStore;

        public ThumbnailStreamFactory(ContentResolver resolver, boolean allowMediaStore) {
            this.resolver = resolver;
            this.allowMediaStore = allowMediaStore;
        }

        @Override
        public DataFetcher openFetcher(Uri uri) {
            return new AssetFileDescriptorLocalUriFetcher(resolver, uri);
        }

        @Override
        public ModelLoader build(MultiModelLoaderFactory loaderRegistry) {
            return new ContentUriLoader(this);
        }

        @Override
        public void teardown() {}
    }
}
