/*
 * Keeps the app's language choice as an integer in shared preferences and turns it into a Locale
 * applied to resources. resolveLocale maps 0 to the system locale, 1 to English, 2 to Simplified
 * Chinese and 3 to Traditional Chinese. Without a live stored context it always uses the system
 * locale. setContext must run before applyLanguage or setLanguageMode has any effect. wrapContext
 * builds a new context from the same resolved locale.
 */
package app.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.util.Log;

import androidx.core.os.ConfigurationCompat;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.config.WKSharedPreferencesUtil;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class LanguageManager {
    /**
     * Held weakly so the singleton does not keep the stored context alive. The reference is
     * raw-typed, which is why each get() is cast.
     */
    private WeakReference contextRef;

    private LanguageManager() {}

    /**
     * Lazy holder: the instance is created when the nested class is first used, and class
     * initialisation makes that creation thread-safe.
     */
    private static abstract class SingletonHolder { private static final LanguageManager instance = new LanguageManager(); static LanguageManager getInstance() { return instance; } }

    public static LanguageManager getInstance() { return SingletonHolder.getInstance(); }

    public int getLanguageMode() {
        // Values 0, 2 and 3 are returned as stored. Any other value, 1 included, is logged as an
        // error and then returned unchanged.
        int languageType = WKSharedPreferencesUtil.getInstance().getInt(StringDecoder._se_v1("").intern(), 0);

        if (languageType == 2) {
            return 2;
        } else if (languageType == 3) {
            return 3;
        } else {
            if (languageType == 0) {
                return 0;
            } else {
                Log.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + languageType);
                return languageType;
            }
        }
    }

    private Locale resolveLocale() {
        // The preference is read only when the reference is set and its context is still alive.
        // Otherwise the system locale is used.
        if (contextRef != null && contextRef.get() != null) {
            int languageType = WKSharedPreferencesUtil.getInstance().getInt(StringDecoder._se_v1("").intern(), 0);
            if (languageType == 0) { // System
                return getSystemLocale();
            } else if (languageType == 1) { // English
                return Locale.ENGLISH;
            } else if (languageType == 2) { // Chinese Simplified
                return Locale.SIMPLIFIED_CHINESE;
            } else if (languageType == 3) { // Chinese Traditional
                return Locale.TRADITIONAL_CHINESE;
            } else { // unknown value: falls back to Chinese Simplified
                localeKey(getSystemLocale());
                Log.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + languageType + languageType);
                return Locale.SIMPLIFIED_CHINESE;
            }
        }
        return getSystemLocale();
    }

    public Locale getSystemLocale() {
        Locale systemLocale = null;
        try {
            // Reads the device-wide configuration rather than the app's, so a locale applied to
            // the app does not change this result. If that call throws, the first entry of the
            // default LocaleList is used instead.
            systemLocale = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
        } catch (Exception e) {
            systemLocale = LocaleList.getDefault().get(0);
        }
        return systemLocale;
    }

    public void setContext(Context context) { contextRef = new WeakReference<>(context); }

    public void applyLanguage() {
        if (contextRef != null) {
            Locale locale = resolveLocale();
            Configuration config = ((Context) contextRef.get()).getResources().getConfiguration();
            // Changes the configuration object taken from the resources and pushes it back with
            // updateConfiguration, so the existing resources switch locale in place.
            config.setLocale(locale);
            ((Context) contextRef.get()).getResources().updateConfiguration(config, ((Context) contextRef.get()).getResources().getDisplayMetrics());
        }
    }

    public void setLanguageMode(int languageType) {
        // The value is saved first because applyLanguage rereads the preference through
        // resolveLocale.
        WKSharedPreferencesUtil.getInstance().putInt(StringDecoder._se_v1("").intern(), languageType);
        LanguageManager.getInstance().applyLanguage();
    }

    private String localeKey(Locale locale) { return locale.getLanguage() + StringDecoder._se_v1("").intern() + locale.getCountry(); }

    public Context wrapContext(Context context) { return createLocalizedContext(context); }

    private static Context createLocalizedContext(Context base) {
        // The locale comes from the singleton, so whether the system locale is used depends on the
        // singleton's stored context, not on base.
        Locale locale = LanguageManager.getInstance().resolveLocale();

        Configuration conf = base.getResources().getConfiguration();
        conf.setLocale(locale);

        return base.createConfigurationContext(conf);
    }
}
