/*
 * Checks that applying an alpha of 128 to the status bar colour darkens each colour channel while
 * keeping the colour fully opaque.
 */
package app.display;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatusBarHelperTest {
    @Test
    public void darkensTheStatusBarColourByAlpha() {
        Window window = Robolectric.buildActivity(Activity.class).setup().get().getWindow();
        // Each channel halves: 0x80 becomes 0x40, 0x40 becomes 0x20 and 0xC0 becomes 0x60, while
        // the alpha byte stays 0xFF.
        StatusBarHelper.setStatusBarColorAlpha(window, 0xFF8040C0, 128);
        assertEquals(0xFF402060, window.getStatusBarColor());
    }
}
