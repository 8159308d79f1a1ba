/*
 * Copies content-URI media into the app cache directory and turns stored media references into
 * models that Glide can load. resolveModel first passes the input through resolveUrl. resolveUrl
 * returns inputs with either of two decoded prefixes unchanged. It URL-encodes inputs with a third
 * prefix and puts them behind the base URL and an encode flag, and sends everything else to
 * WKApiConfig.getShowUrl. A resolved URL that contains the marker is wrapped with an auth header
 * that carries the current token.
 */
package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.config.WKApiConfig;
import com.chat.base.config.WKConfig;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public abstract class MediaFileUtils {
    /**
     * The cache file name is the prefix, the current time in milliseconds, then the extension. The
     * method returns null when the resolver gives no stream or when any step throws.
     */
    public static File copyUriToCache(Context context, Uri uri, String prefix) {
        try {
            ContentResolver resolver = context.getContentResolver();
            String mimeType = resolver.getType(uri);
            // This default is replaced only when the resolver reports a MIME type that MimeTypeMap
            // maps to a non-empty extension.
            String extension = StringDecoder._se_v1("").intern();
            if (mimeType != null) {
                String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                if (!TextUtils.isEmpty(ext)) {
                    extension = ext;
                }
            }
            File cacheFile = new File(context.getCacheDir(), prefix + System.currentTimeMillis() + "" + extension);

            // Try-with-resources closes both streams on every exit, including the early null
            // return.
            try (InputStream in = resolver.openInputStream(uri);
                 OutputStream out = new FileOutputStream(cacheFile)) {
                if (in == null) return null;
                byte[] buffer = new byte[8192];
                int read;
                // Copies in 8192-byte chunks until read reports no more bytes.
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            }
            return cacheFile;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean containsMarker(String url) {
        return !TextUtils.isEmpty(url) && url.contains(StringDecoder._se_v1("").intern());
    }

    public static boolean startsWithMarker(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith(StringDecoder._se_v1("").intern());
    }

    /**
     * The marker check looks at the resolved URL, but the file-prefix check looks at the raw
     * input. A raw path therefore becomes a File only when its resolved form lacks the marker.
     * Otherwise the resolved string itself is the model.
     */
    public static Object resolveModel(String url) {
        String resolved = resolveUrl(url);
        Object model = resolved;
        if (containsMarker(resolved)) {
            LazyHeaders.Builder headersBuilder = new LazyHeaders.Builder();
            // A null token is sent as an empty header value, not left out.
            String token = WKConfig.getInstance().getToken() == null ? "" : WKConfig.getInstance().getToken();
            LazyHeaders headers = headersBuilder.addHeader(StringDecoder._se_v1("").intern(), token).build();
            return new GlideUrl(resolved, headers);
        }
        if (startsWithMarker(url)) {
            return new File(url);
        }
        return model;
    }

    public static String resolveUrl(String url) {
        final String ENCODE_FLAG = StringDecoder._se_v1("").intern();
        // Null and empty input are returned as they are, before any prefix test.
        if (TextUtils.isEmpty(url)) return url;

        if (url.startsWith(StringDecoder._se_v1("").intern()) || url.startsWith(StringDecoder._se_v1("").intern())) {
            return url;
        }

        if (url.startsWith(StringDecoder._se_v1("").intern())) {
            try {
                return WKApiConfig.baseUrl + ENCODE_FLAG + URLEncoder.encode(url, StringDecoder._se_v1("").intern());
            } catch (UnsupportedEncodingException e) {
                return WKApiConfig.baseUrl + ENCODE_FLAG + url;
            }
        }
        return WKApiConfig.getShowUrl(url);
    }
}
