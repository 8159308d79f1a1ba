/*
 * Works out which ROM the device runs and answers yes/no questions about it. It also opens an
 * app's page through an Intent shaped by that ROM and the SDK level. matchesRom does the detection
 * on its first call, first probing shell commands through runShellCommand and then falling back to
 * Build fields. It keeps the result in static state that every is*Rom predicate reads.
 * startAppPage hands the work to startAppPageFallback whenever isFallbackPageRom holds.
 */
package app.display;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

@SuppressWarnings("java:S1192")
public abstract class RomDetector {
    /**
     * Detected ROM name, null until the first matchesRom call. Once it is set it is never reset,
     * so later calls skip detection entirely.
     */
    private static String romName;
    /**
     * Text that identified the ROM: the first non-empty shell output, Build.DISPLAY, or a decoded
     * string when the manufacturer decides the name.
     */
    private static String buildNumber;

    // Detects the ROM once, caches its name and compares it with the given one
    private static boolean matchesRom(String test) {
        // The probes below run in order, and each runs only when every earlier one gave null or
        // empty output. buildNumber is assigned inside each condition, so it keeps the answer of
        // the probe that decided romName.
        if (romName != null) {
            return romName.equals(test);
        } else if (!TextUtils.isEmpty(buildNumber = runShellCommand(StringDecoder._se_v1("")
                .intern()))) {
            romName = StringDecoder._se_v1("")
                    .intern();
        } else if (!TextUtils.isEmpty(buildNumber = runShellCommand(StringDecoder._se_v1("")
                .intern()))) {
            romName = StringDecoder._se_v1("")
                    .intern();
        } else if (!TextUtils.isEmpty(buildNumber = runShellCommand(StringDecoder._se_v1("")
                .intern()))) {
            romName = StringDecoder._se_v1("")
                    .intern();
        } else if (!TextUtils.isEmpty(buildNumber = runShellCommand(StringDecoder._se_v1("")
                .intern()))) {
            romName = StringDecoder._se_v1("")
                    .intern();
        } else if (!TextUtils.isEmpty(buildNumber = runShellCommand(StringDecoder._se_v1("")
                .intern()))) {
            romName = StringDecoder._se_v1("")
                    .intern();
        } else {
            //noinspection ConstantConditions
            buildNumber = Build.DISPLAY;
            // Build.DISPLAY is upper-cased before the substring test, so the marker only matches
            // if it is written in upper case.
            String displayUpper = buildNumber.toUpperCase();
            String marker = StringDecoder._se_v1("")
                    .intern();
            if (displayUpper.contains(marker)) {
                romName = marker;
            } else {
                buildNumber = StringDecoder._se_v1("")
                        .intern();
                // Last resort: the upper-cased manufacturer becomes the ROM name, and the
                // predicates compare against it.
                romName = Build.MANUFACTURER.toUpperCase();
            }
        }

        // Reached after detection; equals makes the comparison case-sensitive.
        return romName.equals(test);
    }

    /**
     * Runs a decoded command prefix joined with key and returns the first line it prints. It
     * returns null when the command prints nothing or when exec or reading throws an IOException.
     */
    private static String runShellCommand(String key) {
        BufferedReader reader = null;
        String result;
        try {
            Process p = Runtime.getRuntime().exec(StringDecoder._se_v1("")
                    .intern() + key);
            // Read the first line of the command's output
            reader = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            // readLine gives null when the output is empty, which matchesRom treats the same as a
            // failed probe.
            result = reader.readLine();
            reader.close();
        } catch (IOException e) {
            // A null result makes the caller move on to its next probe instead of failing.
            result = null;
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Each predicate triggers detection on first use, then compares the cached name with a decoded
     * ROM name.
     */
    public static boolean isFallbackPageRom() {
        return matchesRom(StringDecoder._se_v1("")
                .intern());
    }

    public static boolean isReflectedFlagsRom() {
        return matchesRom(StringDecoder._se_v1("")
                .intern());
    }

    public static boolean isGlobalNavSettingRom() {
        return matchesRom(StringDecoder._se_v1("")
                .intern());
    }

    public static boolean isStatusIconFlagRom() {
        return matchesRom(StringDecoder._se_v1("")
                .intern());
    }

    public static boolean isSecureNavSettingRom() {
        return matchesRom(StringDecoder._se_v1("")
                .intern());
    }

    /**
     * On the fallback ROM the work goes to startAppPageFallback. Otherwise one Intent is built,
     * and its action depends on the SDK level.
     */
    public static void startAppPage(Context context, String packageName) {
        if (isFallbackPageRom()) {
            startAppPageFallback(context, packageName);
            return;
        }
        Intent localIntent = new Intent();
        // From API 26 (Android O) a different action is used and the target package is added as an
        // extra. Below 26, packageName is not put on the intent at all.
        if (Build.VERSION.SDK_INT >= 26) {

            localIntent.setAction(StringDecoder._se_v1("")
                    .intern());
            localIntent.putExtra(
                    StringDecoder._se_v1("")
                            .intern(),
                    packageName);
        } else {
            localIntent.setAction(StringDecoder._se_v1("")
                    .intern());
        }
        // These two extras are added on every SDK level and carry this app's own uid and package
        // name, both taken from context.
        int sysUid = context.getApplicationInfo().uid;
        localIntent.putExtra(
                StringDecoder._se_v1("")
                        .intern(),
                sysUid);
        localIntent.putExtra(
                StringDecoder._se_v1("")
                        .intern(),
                context.getPackageName());
        // Unlike startAppPageFallback, no FLAG_ACTIVITY_NEW_TASK is added here, so context is
        // expected to be an Activity.
        context.startActivity(localIntent);
    }

    /**
     * Starts one of two intents depending on the SDK level. Any exception, such as a missing
     * target activity, is caught and printed, so the caller never sees it.
     */
    public static void startAppPageFallback(Context context, String packageName) {
        final Intent i = new Intent();
        try {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Log tag used after whichever start returns.
            String tag = StringDecoder._se_v1("")
                    .intern();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A separate intent, started without the new-task flag
                Intent intent = new Intent(StringDecoder._se_v1("")
                        .intern()
                );
                // The calling app's package name and the target packageName go in as two separate
                // extras.
                intent.putExtra(
                        StringDecoder._se_v1("")
                                .intern(),
                        context.getPackageName()
                );
                intent.putExtra(StringDecoder._se_v1("")
                        .intern(), packageName);

                context.startActivity(intent);
                // Logged only when startActivity returned without throwing.
                Log.e(tag, StringDecoder._se_v1("")
                        .intern());
            } else {
                // Below O the new-task intent i is used, carrying this app's package name and uid;
                // packageName is not passed.
                i.setAction(StringDecoder._se_v1("")
                        .intern());
                i.putExtra(
                        StringDecoder._se_v1("")
                                .intern(),
                        context.getPackageName()
                );
                i.putExtra(StringDecoder._se_v1("")
                        .intern(), context.getApplicationInfo().uid);

                context.startActivity(i);
                Log.e(tag, StringDecoder._se_v1("")
                        .intern());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
