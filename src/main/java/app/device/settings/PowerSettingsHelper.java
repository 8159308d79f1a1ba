/*
 * Builds a small vertical settings panel with two buttons that send the user to system screens for
 * battery-optimization exemption and manufacturer-specific auto-start, plus the static helpers
 * behind them. The battery button calls requestIgnoreBatteryOptimizations and then re-reads the
 * exemption state to relabel itself. The startup button calls openAutoStartSettings, which walks a
 * manufacturer-chosen list of components through startComponentSafely and falls back to
 * openAppDetailsSettings when none start. Failures are caught and logged rather than thrown, and
 * every startActivity call first passes through addNewTaskFlag.
 */
package app.device.settings;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.utils.ToastUtil;

/**
 * Power and background settings entry helper.
 */
public abstract class PowerSettingsHelper {

    /**
     * Starting an activity from a non-Activity context such as an application context needs
     * FLAG_ACTIVITY_NEW_TASK, otherwise Android can reject the start; an Activity context launches
     * into its own task, so no flag is added.
     */
    private static void addNewTaskFlag(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    private static String getManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        // A null or empty Build.MANUFACTURER is replaced by a constant, so the startup button
        // label never includes the text "null".
        return TextUtils.isEmpty(manufacturer) ? StringDecoder._se_v1("").intern() : manufacturer;
    }

    /**
     * Creates a settings entry view.
     *
     * @param context context used to build the views.
     * @return settings view.
     */
    public static View createSettingsView(Context context) {
        // The application context is used only for the exemption check, while the caller's context
        // builds the views and starts screens, so an Activity caller avoids the new-task flag.
        Context appContext = context.getApplicationContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = dpToPx(context, 16);
        root.setPadding(padding, dpToPx(context, 8), padding, dpToPx(context, 8));
        root.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView title = new TextView(context);
        title.setText(StringDecoder._se_v1("").intern());
        title.setTextSize(16);
        root.addView(title);

        TextView subtitle = new TextView(context);
        subtitle.setText(StringDecoder._se_v1("").intern());
        subtitle.setTextSize(13);
        subtitle.setPadding(0, dpToPx(context, 4), 0, dpToPx(context, 8));
        root.addView(subtitle);

        Button batteryButton = new Button(context);
        batteryButton.setText(isIgnoringBatteryOptimizations(appContext)
                ? StringDecoder._se_v1("").intern() : StringDecoder._se_v1("").intern());
        batteryButton.setOnClickListener(v -> {
            requestIgnoreBatteryOptimizations(context);
            batteryButton.setText(isIgnoringBatteryOptimizations(appContext)
                    ? StringDecoder._se_v1("").intern() : StringDecoder._se_v1("").intern());
        });
        root.addView(batteryButton);

        Button startupButton = new Button(context);
        startupButton.setText(StringDecoder._se_v1("").intern() + getManufacturer() + StringDecoder._se_v1("").intern());
        startupButton.setOnClickListener(v -> {
            // A false result means no manufacturer screen opened and the app details screen has
            // already been tried, so the warning accompanies that fallback.
            boolean launched = openAutoStartSettings(context);
            if (!launched) {
                ToastUtil.getInstance().showWarning(StringDecoder._se_v1("").intern());
            }
        });
        LinearLayout.LayoutParams startupParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        startupParams.topMargin = dpToPx(context, 8);
        root.addView(startupButton, startupParams);

        return root;
    }

    private static int dpToPx(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 2.625 is
        // 7.875, plus 0.5 gives 8.375, cast to 8, where plain truncation would give 7.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isIgnoringBatteryOptimizations(Context context) {
        try {
            PowerManager pm = (PowerManager) context.getSystemService(StringDecoder._se_v1("").intern());
            // A null service or any Exception from the lookup yields false, so callers treat an
            // unknown state as not exempt.
            return pm != null && pm.isIgnoringBatteryOptimizations(context.getPackageName());
        } catch (Exception ignored) {
            return false;
        }
    }

    public static void openAppDetailsSettings(Context context) {
        try {
            // Any failure to build or start the intent is only logged, so callers get no signal of
            // whether the screen opened.
            Intent intent = new Intent(StringDecoder._se_v1("").intern());
            intent.setData(Uri.parse(StringDecoder._se_v1("").intern() + context.getPackageName()));
            addNewTaskFlag(context, intent);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e);
        }
    }

    /**
     * Tries the manufacturer-specific auto-start settings screens in order;
     * falls back to the app details screen when none can be opened.
     */
    public static boolean openAutoStartSettings(Context context) {
        String manufacturer = Build.MANUFACTURER;
        // Lowercasing makes the contains checks below case-insensitive, and a null manufacturer
        // becomes an empty string instead of throwing.
        String lowerManufacturer = manufacturer == null ? "" : manufacturer.toLowerCase();
        String[][] components;
        // Branches are tested top-down and the first match wins; each row is a package name and
        // class name pair, tried in the order listed.
        if (lowerManufacturer.contains(StringDecoder._se_v1("").intern()) || lowerManufacturer.contains(StringDecoder._se_v1("").intern())) {
            components = new String[][]{
                    {StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()},
                    {StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()},
                    {StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()}
            };
        } else if (lowerManufacturer.contains(StringDecoder._se_v1("").intern()) || lowerManufacturer.contains(StringDecoder._se_v1("").intern())) {
            components = new String[][]{
                    {StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()}
            };
        } else if (lowerManufacturer.contains(StringDecoder._se_v1("").intern()) || lowerManufacturer.contains(StringDecoder._se_v1("").intern())) {
            components = new String[][]{
                    {StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()},
                    {StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()}
            };
        } else if (lowerManufacturer.contains(StringDecoder._se_v1("").intern()) || lowerManufacturer.contains(StringDecoder._se_v1("").intern())) {
            components = new String[][]{
                    {StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()},
                    {StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()}
            };
        } else if (lowerManufacturer.contains(StringDecoder._se_v1("").intern())) {
            components = new String[][]{
                    {StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()},
                    {StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()}
            };
        } else {
            // An unmatched manufacturer gets an empty list, so the loop is skipped and control
            // goes straight to the app details fallback.
            components = new String[0][];
        }
        // The loop stops at the first component whose start call does not throw, so later entries
        // are never tried.
        for (String[] component : components) {
            if (startComponentSafely(context, component[0], component[1])) {
                return true;
            }
        }
        // The method still returns false after this call, because false reports only that no
        // manufacturer component opened.
        openAppDetailsSettings(context);
        return false;
    }

    public static void requestIgnoreBatteryOptimizations(Context context) {
        try {
            // If the app is already exempt, the user sees a warning and no screen is opened.
            if (isIgnoringBatteryOptimizations(context)) {
                ToastUtil.getInstance().showWarning(StringDecoder._se_v1("").intern());
                return;
            }
            Intent intent = new Intent(StringDecoder._se_v1("").intern());
            intent.setData(Uri.parse(StringDecoder._se_v1("").intern() + context.getPackageName()));
            addNewTaskFlag(context, intent);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e);
            // If building or starting the request intent throws, the app details screen is opened
            // instead, and that call catches its own failures.
            openAppDetailsSettings(context);
        }
    }

    /**
     * true means only that startActivity returned without an exception; a missing or non-exported
     * component throws, is logged with its package and class names, and gives false.
     */
    private static boolean startComponentSafely(Context context, String packageName, String className) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(packageName, className));
            addNewTaskFlag(context, intent);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            String msg = StringDecoder._se_v1("").intern() + packageName + StringDecoder._se_v1("").intern() + className;
            Log.w(StringDecoder._se_v1("").intern(), msg, e);
            return false;
        }
    }
}
