/*
 * Checks that setting language mode 3 both stores the mode and switches the application's
 * configuration locale to traditional Chinese.
 */
package app.locale;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LanguageManagerTest {
    @Test
    public void settingTraditionalChineseStoresItAndUpdatesTheLocale() {
        Context app = RuntimeEnvironment.getApplication();
        // The manager is given the application context, whose configuration is what the locale
        // assertion later reads.
        LanguageManager.getInstance().setContext(app);
        LanguageManager.getInstance().setLanguageMode(3);
        assertEquals(3, LanguageManager.getInstance().getLanguageMode());
        assertEquals(Locale.TRADITIONAL_CHINESE, app.getResources().getConfiguration().getLocales().get(0));
    }
}
