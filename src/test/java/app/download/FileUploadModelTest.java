/*
 * Uploads a 32 KB file to the server from the shared test base and watches progress on the event
 * bus, using the file's path as the tag. It checks the path the server returned and the bytes the
 * server stored.
 */
package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.chat.uikit.SocialTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileUploadModelTest extends SocialTestBase {
    @Test
    public void uploadsFileWithProgress() throws Exception {
        byte[] content = new byte[32 * 1024];
        for (int i = 0; i < content.length; i++) content[i] = (byte) i;
        File file = File.createTempFile("upload", ".bin");
        Files.write(file.toPath(), content);
        List<Integer> progress = new ArrayList<>();
        List<String> paths = new ArrayList<>();
        // Progress events are tagged with the file path, so the listener is registered under that
        // exact string before the upload starts.
        EventBus.Companion.getInstance().register(file.getPath(), new EventBus.Listener() {
            @Override public void onCount(Object tag, int count) { progress.add(count); }
            @Override public void onText(Object tag, String text) { }
            @Override public void onLabel(Object tag, String text) { }
        });
        FileUploadModel.getInstance().uploadFileSimple(server.baseUrl() + "file/upload", file.getPath(),
                new FileUploadModel.UploadListener() {
                    @Override public void onSuccess(String path) { paths.add(path); }
                    // The error case adds a marker, so the wait ends and the path assertion fails
                    // with a visible value.
                    @Override public void onError() { paths.add("error"); }
                });
        // The wait needs both the result and a final progress of 100, because the last progress
        // event can arrive after the success callback.
        waitFor(() -> !paths.isEmpty() && !progress.isEmpty() && progress.get(progress.size() - 1) == 100);
        assertEquals("uploads/1", paths.get(0));
        // The server's store keeps the uploaded bytes under the returned path, and they must match
        // the file exactly.
        assertArrayEquals(content, server.state.files.get("uploads/1"));
    }
}
