package app.image.loader;

import android.net.Uri;

import apkmanager.stringen.v1.StringDecoder;

import app.image.options.RequestOptions;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class UriLoader implements ModelLoader {

    private static final Set<String> SCHEMES =
            Collections.unmodifiableSet(
                    new HashSet<>(
                            Arrays.asList(
                                    StringDecoder._se_v1("").intern(),
                                    StringDecoder._se_v1("").intern())));

    private final ModelLoader delegate;

    public UriLoader(ModelLoader delegate) {
        this.delegate = delegate;
    }

    public LoadData createLoadData(
            Uri model, int width, int height, RequestOptions options) {
        HeaderUrl headerUrl = new HeaderUrl(model.toString());
        return delegate.buildLoadData(headerUrl, width, height, options);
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

    public static class UriLoaderFactory implements ModelLoaderFactory {
        @Override
        public ModelLoader build(LoaderRegistry loaderRegistry) {
            return new UriLoader(loaderRegistry.buildModelLoader(HeaderUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {}
    }
}
