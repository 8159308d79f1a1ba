/*
 * Glide model loader that accepts Uri models with one of two fixed schemes. It loads each one by
 * rewriting the Uri as a GlideUrl and delegating to the GlideUrl-to-InputStream loader the
 * registry provides. The factory resolves that delegate when Glide builds the loader, so fetching
 * and caching of the URL stay with the delegate.
 */
package app.image.loader;

import android.net.Uri;

import apkmanager.stringen.v1.StringDecoder;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class UriLoader implements ModelLoader {

    /**
     * The two accepted schemes, from StringDecoder; a Uri whose scheme is missing or not listed is
     * rejected by handles.
     */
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

    public ModelLoader.LoadData createLoadData(
            Uri model, int width, int height, Options options) {
        // The Uri's full string form becomes the GlideUrl, so the delegate sees only that string.
        // Width, height and options are forwarded unchanged.
        GlideUrl headerUrl = new GlideUrl(model.toString());
        return delegate.buildLoadData(headerUrl, width, height, options);
    }

    public boolean isSupportedUri(Uri model) {
        return SCHEMES.contains(model.getScheme());
    }

    @Override
    public ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
        return createLoadData((Uri) model, width, height, options);
    }

    @Override
    public boolean handles(Object model) {
        return isSupportedUri((Uri) model);
    }

    public static class UriLoaderFactory implements ModelLoaderFactory {
        @Override
        public ModelLoader build(MultiModelLoaderFactory loaderRegistry) {
            // Resolved through the registry at build time, so the delegate is whichever
            // GlideUrl-to-InputStream loader is registered at that moment.
            return new UriLoader(loaderRegistry.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {}
    }
}
