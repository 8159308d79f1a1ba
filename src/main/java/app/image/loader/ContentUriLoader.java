package app.image.loader;

import android.content.ContentResolver;
import android.net.Uri;

import apkmanager.stringen.v1.StringDecoder;

import app.cache.key.ObjectCacheKey;
import app.image.options.RequestOptions;

import com.bumptech.glide.load.data.a_2;
import com.bumptech.glide.load.data.d_2;
import com.bumptech.glide.load.data.i_2;
import com.bumptech.glide.load.data.n_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ContentUriLoader implements ModelLoader {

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

    public LoadData createLoadData(
            Uri model, int width, int height, RequestOptions options) {
        return new LoadData(new ObjectCacheKey(model), fetcherFactory.openFetcher(model));
    }

    public boolean isSupportedUri(Uri model) {
        return SCHEMES.contains(model.getScheme());
    }

    @Override
    public LoadData buildLoadData(Object model, int width, int height, RequestOptions options) {
        return createLoadData((Uri) model, width, height, options);
    }

    @Override
    public boolean handles(Object model) {
        return isSupportedUri((Uri) model);
    }

    public interface ContentFetcherFactory {
        d_2 openFetcher(Uri uri);
    }

    public static final class FileDescriptorFactory
            implements ModelLoaderFactory, ContentFetcherFactory {
        private final ContentResolver resolver;
        private final boolean allowMediaStore;

        public FileDescriptorFactory(ContentResolver resolver, boolean allowMediaStore) {
            this.resolver = resolver;
            this.allowMediaStore = allowMediaStore;
        }

        @Override
        public d_2 openFetcher(Uri uri) {
            return new a_2(resolver, uri, allowMediaStore);
        }

        @Override
        public ModelLoader build(LoaderRegistry loaderRegistry) {
            return new ContentUriLoader(this);
        }

        @Override
        public void teardown() {}
    }

    public static class InputStreamFactory implements ModelLoaderFactory, ContentFetcherFactory {
        private final ContentResolver resolver;
        private final boolean allowMediaStore;

        public InputStreamFactory(ContentResolver resolver, boolean allowMediaStore) {
            this.resolver = resolver;
            this.allowMediaStore = allowMediaStore;
        }

        @Override
        public d_2 openFetcher(Uri uri) {
            return new i_2(resolver, uri, allowMediaStore);
        }

        @Override
        public ModelLoader build(LoaderRegistry loaderRegistry) {
            return new ContentUriLoader(this);
        }

        @Override
        public void teardown() {}
    }

    public static class ThumbnailStreamFactory
            implements ModelLoaderFactory, ContentFetcherFactory {
        private final ContentResolver resolver;
        private final boolean allowMediaStore;

        public ThumbnailStreamFactory(ContentResolver resolver, boolean allowMediaStore) {
            this.resolver = resolver;
            this.allowMediaStore = allowMediaStore;
        }

        @Override
        public d_2 openFetcher(Uri uri) {
            return new n_2(resolver, uri, allowMediaStore);
        }

        @Override
        public ModelLoader build(LoaderRegistry loaderRegistry) {
            return new ContentUriLoader(this);
        }

        @Override
        public void teardown() {}
    }
}
