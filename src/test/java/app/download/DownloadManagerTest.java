/*
 * Serves files from a local JDK HTTP server and drives the download manager and the downloader
 * against it. A complete download must report several progress counts ending at 100, then the
 * target path, and leave the exact bytes on disk. A 404, a body cut short and a download that has
 * no listener of its own must each fail. That last failure must not reach a listener registered
 * for another tag. Callbacks arrive through the main looper, so each wait loop sleeps and then
 * idles it.
 */
package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    @Test
    public void downloadsWithProgressEvents() throws Exception {
        // Bytes cycle through 0 to 255, so any lost or reordered chunk changes the file.
        byte[] content = new byte[64 * 1024];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) i;
        }
        // Test data served by a local JDK server.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/a.bin", exchange -> {
            // Declaring the exact length gives the client a total size, so it can report progress
            // as a percentage.
            exchange.sendResponseHeaders(200, content.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/a.bin";
            // createTempFile has already created the target as an empty file, and the download
            // writes over it.
            File target = File.createTempFile("download", ".bin");
            List<Integer> progress = new ArrayList<>();
            List<String> done = new ArrayList<>();
            // Counts are progress percentages, and the label carries the path of the finished
            // file.
            DownloadManager.Companion.getInstance().download(url, target.getPath(), new EventBus.Listener() {
                @Override
                public void onCount(Object tag, int count) {
                    progress.add(count);
                }

                @Override
                public void onText(Object tag, String text) {
                }

                @Override
                public void onLabel(Object tag, String path) {
                    done.add(path);
                }
            });
            // Up to 200 rounds of 25 ms, about 5 s in all. Each round idles the main looper so
            // that posted callbacks run, and the loop stops once the finished path arrives.
            for (int i = 0; i < 200 && done.isEmpty(); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // get(0) throws if no completion arrived within the wait.
            assertEquals(target.getAbsolutePath(), done.get(0));
            assertEquals(100, (int) progress.get(progress.size() - 1));
            // More than one count shows that progress was reported during the transfer, not only
            // at its end.
            assertTrue(progress.size() > 1);
            assertArrayEquals(content, Files.readAllBytes(target.toPath()));
        } finally {
            // A delay of 0 stops the server at once, even if an exchange is still open.
            server.stop(0);
        }
    }

    @Test
    public void failedDownloadReachesErrorListener() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The root context catches every path that has no more specific context, answering 404
        // with no body (-1).
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.createContext("/cut.bin", exchange -> {
            // The response promises 1000 bytes but writes only 10 before closing, so the client
            // meets the end of the stream early.
            exchange.sendResponseHeaders(200, 1000);
            exchange.getResponseBody().write(new byte[10]);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/missing.bin";
            List<String> errors = new ArrayList<>();
            // The third callback collects errors, and each callback returns null only because it
            // is a value-returning function type.
            Downloader.Companion.getInstance().start(url, File.createTempFile("missing", ".bin").getPath(),
                    (u, p) -> null, (u, f) -> null, (u, message) -> {
                        errors.add(u);
                        return null;
                    });
            for (int i = 0; i < 200 && errors.isEmpty(); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The error callback receives the URL of the failing download.
            assertEquals(url, errors.get(0));

            // a body that ends before its length: the broken download fails too
            String cut = "http://127.0.0.1:" + server.getAddress().getPort() + "/cut.bin";
            Downloader.Companion.getInstance().start(cut, File.createTempFile("cut", ".bin").getPath(),
                    (u, p) -> null, (u, f) -> null, (u, message) -> {
                        errors.add(u);
                        return null;
                    });
            for (int i = 0; i < 200 && errors.size() < 2; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(cut, errors.get(1));

            // without a listener of its own, the error goes to the bus, which holds only another download's listener
            List<Object> others = new ArrayList<>();
            // Any event that reaches this "other" listener would mean the failed download leaked
            // its error to another tag.
            EventBus.Companion.getInstance().register("other", new EventBus.Listener() {
                @Override
                public void onCount(Object tag, int count) {
                    others.add(tag);
                }

                @Override
                public void onText(Object tag, String text) {
                    others.add(tag);
                }

                @Override
                public void onLabel(Object tag, String path) {
                    others.add(tag);
                }
            });
            // Passing a null listener leaves the bus as the only route for this download's events.
            DownloadManager.Companion.getInstance().download(url, File.createTempFile("missing", ".bin").getPath(), null);
            // This is a fixed half second rather than a wait for a condition, because the expected
            // outcome is that no event arrives.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Unregistering before the assertion removes the listener even when the assertion then
            // fails.
            EventBus.Companion.getInstance().unregister("other");
            assertTrue(others.isEmpty());
        } finally {
            server.stop(0);
        }
    }
}
