package fileio;

import apkmanager.stringen.v1.StringDecoder;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * File and stream helpers.
 */
/* package */ abstract class IoUtils {

    /* package */ static final Charset charsetPrimary = Charset.forName(StringDecoder._se_v1("").intern());

    /* package */ static final Charset charsetSecondary = Charset.forName(StringDecoder._se_v1("").intern());


    /**
     * Closes {@code closeable}, ignoring any checked exceptions. Does
     * nothing if {@code closeable} is {@code null}.
     *
     * @param closeable The {@link Closeable} to quietly close.
     */
    /* package */ static void closeQuietly(Closeable closeable) {
        if (null != closeable) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Recursively delete everything in {@code target}.
     *
     * @param target Folder whose content is deleted recursively.
     * @throws IOException a folder couldn't be listed or a file couldn't be deleted
     */
    /* package */ static void deleteRecursively(File target) throws IOException {
        final File[] children = target.listFiles();
        if (null != children) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteRecursively(child);
                }
                if (!child.delete()) {
                    throw new IOException(StringDecoder._se_v1("").intern() + child);
                }
            }

        } else {
            throw new IOException(StringDecoder._se_v1("").intern() + target);
        }
    }

}
