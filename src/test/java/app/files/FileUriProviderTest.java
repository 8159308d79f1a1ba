/*
 * Checks that a file in the app's files directory is turned into a content URI under the app's
 * provider authority: the "files" path segment followed by the file's name.
 */
package app.files;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileUriProviderTest {
    @Test
    public void fileGetsAContentUriOfTheAppsProvider() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "a.txt");
        file.createNewFile();
        assertEquals("content://com.test.demo2/files/a.txt", FileUriProvider.getShareableUri(app, file).toString());
    }
}
