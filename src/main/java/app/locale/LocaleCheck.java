package app.locale;

import apkmanager.stringen.v1.StringDecoder;

import core.AppContextHolder;

public abstract class LocaleCheck {
    // Compares the country of the application context's current locale with a fixed country code.
    public static boolean isTargetCountry() {
        return AppContextHolder.getInstance().getContext().getResources().getConfiguration().locale.getCountry().equals(StringDecoder._se_v1("").intern());
    }
}
