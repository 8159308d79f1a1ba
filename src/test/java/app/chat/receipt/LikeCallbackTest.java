/*
 * Logs in against a local server and toggles a like through the flagship model with a
 * LikeCallback. It waits for the toast that ends the request, then checks that the callback stored
 * the flag and the count in the settings cache under the item's id.
 */
package app.chat.receipt;

import static com.chat.login.ui.WKLoginActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.chat.uikit.wallet.LoggedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.flagship.FlagshipModel;
import app.settings.SettingsCache;

@RunWith(RobolectricTestRunner.class)
public class LikeCallbackTest {
    @Test
    public void likeIsToggledOnTheServerAndKept() throws Exception {
        // The logged-in fixture holds a running server, which is stopped at the end of the test.
        LoggedIn in = new LoggedIn();
        FlagshipModel.getInstance().toggleLike("m1", "u2", 1, new LikeCallback(SettingsCache.getInstance(), "m1"));
        // Waiting for any toast marks the point where the callback has run; await gives up and
        // returns null if no toast appears within its retries.
        await(() -> ShadowToast.getTextOfLatestToast());
        assertTrue(SettingsCache.getInstance().getFlag("m1"));
        // The stored count is the value 1 that was passed to toggleLike.
        assertEquals(1, SettingsCache.getInstance().getLong("m1", 0));
        in.server.stop();
    }
}
