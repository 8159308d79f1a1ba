/*
 * Changes a window's status bar colour, icon shade and layout flags, and tells whether a
 * navigation bar is showing. Each helper picks its method per ROM through RomDetector's
 * predicates. The first predicate call runs ROM detection, so the first call into these helpers
 * may run shell commands. Several helpers write setSystemUiVisibility with a fixed set of bits,
 * which drops any bits set earlier, so the order of calls decides which flags survive.
 */
package app.display;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import apkmanager.stringen.v1.StringDecoder;

/**
 * Status bar colour and icon helpers and navigation bar detection
 */
public abstract class StatusBarHelper {
    /**
     * Darkens a colour towards black; the result is opaque
     *
     * @param colour the colour
     * @param alpha  the amount of darkening. 0 leaves the colour unchanged, 255 gives black.
     * @return the darkened colour
     */
    private static int blendColor(int colour, int alpha) {
        // With alpha 0 the colour is returned untouched, alpha byte included, so the result is
        // opaque only if the input was.
        if (alpha == 0) {
            return colour;
        } else {
            // Each channel is scaled by frac and rounded. For example, colour 0xFF808080 with
            // alpha 64 gives frac ≈ 0.749, and 128 × 0.749 + 0.5 ≈ 96.4 truncates to 96, giving
            // 0xFF606060.
            float frac = 1.0F - (float) alpha / 255.0F;
            int r = (int) ((float) (colour >> 16 & 255) * frac + 0.5D);
            int g = (int) ((float) (colour >> 8 & 255) * frac + 0.5D);
            int b = (int) ((float) (colour & 255) * frac + 0.5D);
            // -16777216 is 0xFF000000, so the input's alpha byte is dropped and full opacity is
            // forced.
            return -16777216 | r << 16 | g << 8 | b;
        }
    }

    // * - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - *

    public static int getSystemDimension(Context context) {
        // getIdentifier resolves a resource by decoded name, type and package. It returns 0 when
        // nothing matches, and getDimensionPixelSize then throws Resources.NotFoundException.
        int resourceId = context.getResources().getIdentifier(
                StringDecoder._se_v1("")
                        .intern(),
                StringDecoder._se_v1("")
                        .intern(),
                StringDecoder._se_v1("")
                        .intern());
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    // * - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - *

    private static boolean readGlobalSetting(Activity activity) {
        // A missing setting reads as the default 0, which becomes false.
        return Settings.Global.getInt(activity.getContentResolver(),
                StringDecoder._se_v1("")
                        .intern(), 0) != 0;
    }

    private static boolean readGlobalSettingAlt(Activity activity) {
        return Settings.Global.getInt(activity.getContentResolver(),
                StringDecoder._se_v1("")
                        .intern(), 0) != 0;
    }

    /**
     * A null activity gives false. Three ROMs answer from a setting; all others are judged by
     * measuring the display.
     */
    public static boolean hasNavigationBar(Activity activity) {
        if (activity == null) return false;
        boolean hasNav = true;
        if (RomDetector.isFallbackPageRom()) {
            hasNav = readGlobalSetting(activity);
        } else if (RomDetector.isGlobalNavSettingRom()) {
            hasNav = readGlobalSettingAlt(activity);
        } else if (RomDetector.isSecureNavSettingRom()) {
            hasNav = readSecureSetting(activity);
        } else {
            // Compares the full screen size from getRealMetrics with the app's usable size from
            // getMetrics; a gap between them is taken as a navigation bar.
            Display display = ((WindowManager) activity.
                    getSystemService(
                            StringDecoder._se_v1("")
                                    .intern()
                    )).
                    getDefaultDisplay();
            DisplayMetrics realDisplayMetrics = new DisplayMetrics();
            display.getRealMetrics(realDisplayMetrics);
            int realHeight = realDisplayMetrics.heightPixels;
            int realWidth = realDisplayMetrics.widthPixels;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            int displayHeight = displayMetrics.heightPixels;
            int displayWidth = displayMetrics.widthPixels;
            // Portrait compares heights, landscape compares widths. With real height 2340, display
            // height 2214 and a dimension of 126, 126 + 2214 = 2340 is not greater, so the 126 gap
            // counts and the result is true. A dimension of 130 would give 2344 > 2340 and return
            // false.
            if (displayHeight > displayWidth) {
                if (getSystemDimension(activity) + displayHeight > realHeight) {
                    return false;
                }
            } else if (getSystemDimension(activity) + displayWidth > realWidth) {
                return false;
            }
            return (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
        }
        // Only the three setting branches reach this line; a non-zero setting value yields false.
        return !hasNav;
    }

    private static boolean readSecureSetting(Activity activity) {
        // Works like the global readers but reads from Settings.Secure; a missing setting reads as
        // 0.
        return Settings.Secure.getInt(activity.getContentResolver(),
                StringDecoder._se_v1("")
                        .intern(), 0) != 0;
    }

    // * - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - *

    public static void setDarkStatusBar(Window window) {
        // Passing true ends in SYSTEM_UI_FLAG_LIGHT_STATUS_BAR on the generic paths, which draws
        // dark icons for a light bar background. The ROM checks run in the same order as in
        // setLightStatusBar.
        if (RomDetector.isGlobalNavSettingRom()) {
            StatusBarHelper.applyDarkModeGeneric(window, true);
        } else if (RomDetector.isReflectedFlagsRom()) {
            StatusBarHelper.applyDarkModeReflected(window, true);
        } else if (RomDetector.isStatusIconFlagRom()) {
            StatusBarHelper.applyLightStatusFlag(window, true);
        } else {
            StatusBarHelper.applyStatusBarFlags(window, true);
        }
    }

    private static void applyDarkModeReflected(Window window, boolean set) {
        SystemUiFlags.setDarkStatusIcons(window, set);
    }

    public static void setLightStatusBar(Window window) {
        if (RomDetector.isGlobalNavSettingRom()) {
            StatusBarHelper.applyDarkModeGeneric(window, false);
        } else if (RomDetector.isReflectedFlagsRom()) {
            StatusBarHelper.applyDarkModeReflected(window, false);
        } else if (RomDetector.isStatusIconFlagRom()) {
            StatusBarHelper.applyLightStatusFlag(window, false);
        } else {
            StatusBarHelper.applyStatusBarFlags(window, false);
        }
    }

    /**
     * Only delegates, so the first ROM branch of the public setters behaves like their default
     * branch.
     */
    private static void applyDarkModeGeneric(Window window, boolean set) {
        applyStatusBarFlags(window, set);
    }

    private static void applyLightStatusFlag(Window window, boolean set) {
        // Read-modify-write: only the light-status bit changes, and all other visibility bits are
        // kept.
        int flag = window.getDecorView().getSystemUiVisibility();
        if (set) {
            flag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flag &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flag);
    }

    public static void setStatusBarColorAlpha(Window window, int color, int alpha) {
        // The colour is darkened by alpha through blendColor before it is applied.
        window.setStatusBarColor(StatusBarHelper.blendColor(color, alpha));
    }

    private static void applyStatusBarFlags(Window window, boolean set) {
        // Replaces every visibility bit, not only the light-status one, so flags such as
        // LAYOUT_STABLE set by applyTranslucentLayout are cleared. Both branches keep
        // LAYOUT_FULLSCREEN.
        if (set) {
            window.getDecorView().
                    setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    // * - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - *

    public static void setTransparentStatusBar(Window window) {
        if (RomDetector.isGlobalNavSettingRom() || RomDetector.isReflectedFlagsRom()) {
            StatusBarHelper.applyTranslucentLayout(window);
        } else if (RomDetector.isStatusIconFlagRom()) {
            StatusBarHelper.applyTranslucentLayout(window);
        } else {
            StatusBarHelper.applyTranslucentLayout(window);
        }
    }

    private static void applyTranslucentLayout(Window window) {
        // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Overwrites all visibility bits so that content lays out behind the status bar. A later
        // applyStatusBarFlags call rewrites them and drops LAYOUT_STABLE.
        window.getDecorView().
                setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Colour 0 is fully transparent black, so the content beneath shows through the bar.
        window.setStatusBarColor(0);
    }

}
