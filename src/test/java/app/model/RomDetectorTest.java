/*
 * Sets the device model and release through Robolectric's build shadow and checks what detectRom
 * returns. The model, the release and the SDK level come back in a FileInfo, through its url,
 * MIME-type and size getters.
 */
package app.model;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class RomDetectorTest {
    @Test
    public void detectRomReadsTheBuildProperties() {
        ShadowBuild.setModel("M1");
        ShadowBuild.setVersionRelease("9.1");
        FileInfo rom = RomDetector.INSTANCE.detectRom();
        assertEquals("M1", rom.getUrl());
        assertEquals("9.1", rom.getMimeType());
        assertEquals(Build.VERSION.SDK_INT, rom.getSize());
    }
}
