/*
 * Gates the app behind a numeric passcode screen: the start and resume checks launch LockActivity
 * when the lock is enabled and a login token exists. Three static flags shared across calls
 * control this. appStartChecked makes the start check run once per process. lockShowing blocks a
 * second launch until suppressLockRequirement or clearLockShowing resets it. lockRequired gates
 * the resume check; saving, clearing or suppressing the lock clears it, and enableLockRequirement
 * sets it again. Passcodes are stored only as a hex digest of the code, a constant string and the
 * user ID, in per-user preferences next to an enabled flag and a failure counter.
 */
package app.chatsettings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.config.WKConfig;
import com.chat.base.config.WKSharedPreferencesUtil;
import com.chat.uikit.setting.LockActivity;

import java.security.MessageDigest;

public abstract class AppLockManager {

    // فحص أول مرة، حتى تظهر الشاشة قبل محتوى التطبيق
    private static boolean appStartChecked = false;

    // يمنع فتح شاشة القفل أكثر من مرة عند التنقل السريع
    private static boolean lockShowing = false;

    // هل يلزم إظهار شاشة القفل عند العودة إلى التطبيق
    private static boolean lockRequired = true;

    /**
     * عند فتح التطبيق: لو القفل مفعّل وفيه token، أظهر شاشة القفل تلقائيًا.
     */
    public static void checkLockOnStart(Activity activity) {
        // The flag is set before the lock check, so later calls do nothing even if the lock was
        // off on the first call.
        if (appStartChecked) return;
        appStartChecked = true;
        if (isLockEnabled() && !TextUtils.isEmpty(WKConfig.getInstance().getToken())) {
            showLockScreen(activity);
        }
    }

    /**
     * عند العودة من الخلفية: أظهر شاشة القفل فقط لو كان التحقق مطلوبًا.
     */
    public static void checkLockOnResume(Context context) {
        // Unlike the start check this runs on every resume, so lockRequired decides whether
        // returning to the app shows the lock again.
        if (isLockEnabled() && lockRequired && !TextUtils.isEmpty(WKConfig.getInstance().getToken())) {
            showLockScreen(context);
        }
    }

    /**
     * يمنع إعادة إظهار القفل ويصفّر عدد المحاولات الفاشلة.
     */
    public static void suppressLockRequirement() {
        // Also clears lockShowing so the next required check can open the screen again.
        lockRequired = false;
        lockShowing = false;
        resetFailCount();
    }

    /**
     * نطلب التحقق عند العودة، بدون تعديل بيانات القفل المحفوظة.
     */
    public static void enableLockRequirement() {
        lockRequired = true;
    }

    /**
     * يسمح بإظهار شاشة القفل مرة أخرى.
     */
    public static void clearLockShowing() {
        lockShowing = false;
    }

    private static void showLockScreen(Context context) {
        // lockShowing stays true after the launch and is reset only by clearLockShowing or
        // suppressLockRequirement; until one of them runs, no further lock screen opens.
        if (lockShowing) return;
        lockShowing = true;
        Intent intent = new Intent(context, LockActivity.class);
        // Starting an activity from a non-activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static boolean isLockEnabled() {
        // Both the flag and a non-empty stored hash are required, so a flag left true with no hash
        // counts as disabled.
        return WKSharedPreferencesUtil.getInstance().getBooleanWithUID(StringDecoder._se_v1("").intern())
                && !TextUtils.isEmpty(WKSharedPreferencesUtil.getInstance().getSPWithUID(StringDecoder._se_v1("").intern()));
    }

    public static void savePasscode(String rawPasscode) {
        // Stores the hash, turns the flag on and zeroes the failure counter; lockRequired is
        // cleared so returning to the app does not at once ask for the code just set.
        WKSharedPreferencesUtil.getInstance().putSPWithUID(StringDecoder._se_v1("").intern(), hashPasscode(rawPasscode));
        WKSharedPreferencesUtil.getInstance().putBooleanWithUID(StringDecoder._se_v1("").intern(), true);
        WKSharedPreferencesUtil.getInstance().putIntWithUID(StringDecoder._se_v1("").intern(), 0);
        lockRequired = false;
    }

    public static void clearLockSettings() {
        WKSharedPreferencesUtil.getInstance().putSPWithUID(StringDecoder._se_v1("").intern(), "");
        WKSharedPreferencesUtil.getInstance().putBooleanWithUID(StringDecoder._se_v1("").intern(), false);
        WKSharedPreferencesUtil.getInstance().putIntWithUID(StringDecoder._se_v1("").intern(), 0);
        lockRequired = false;
    }

    public static boolean verifyPasscode(String rawPasscode) {
        // Empty input or no stored hash rejects; otherwise the input is hashed with the current
        // user ID and compared as text, so a hash saved under another user ID never matches.
        if (TextUtils.isEmpty(rawPasscode)) return false;
        String savedHash = WKSharedPreferencesUtil.getInstance().getSPWithUID(StringDecoder._se_v1("").intern());
        if (TextUtils.isEmpty(savedHash)) return false;
        return hashPasscode(rawPasscode).equals(savedHash);
    }

    public static boolean isValidPasscode(String passcode) {
        if (TextUtils.isEmpty(passcode)) return false;
        // Accepts 4 to 6 characters, each a digit by Character.isDigit, which also counts
        // non-ASCII digits; 1234 passes, while 123 and 12a4 fail.
        if (passcode.length() < 4 || passcode.length() > 6) return false;
        for (int i = 0; i < passcode.length(); i++) {
            if (!Character.isDigit(passcode.charAt(i))) return false;
        }
        return true;
    }

    public static int getMaxAttempts() {
        // incrementFailCount does not compare its count with this limit.
        return 5;
    }

    public static int incrementFailCount() {
        String key = StringDecoder._se_v1("").intern();
        // Reads the per-user counter, adds one, writes it back and returns the new total; 4
        // becomes 5, which equals getMaxAttempts.
        int count = WKSharedPreferencesUtil.getInstance().getIntWithUID(key) + 1;
        WKSharedPreferencesUtil.getInstance().putIntWithUID(key, count);
        return count;
    }

    public static void resetFailCount() {
        WKSharedPreferencesUtil.getInstance().putIntWithUID(StringDecoder._se_v1("").intern(), 0);
    }

    public static String hashPasscode(String rawPasscode) {
        try {
            MessageDigest digest = MessageDigest.getInstance(StringDecoder._se_v1("").intern());
            // Appending the user ID makes the same code give a different digest for each user.
            String salted = rawPasscode + StringDecoder._se_v1("").intern() + WKConfig.getInstance().getUid();
            byte[] hashBytes = digest.digest(salted.getBytes(StringDecoder._se_v1("").intern()));
            StringBuilder hexString = new StringBuilder();
            for (byte b : hashBytes) {
                hexString.append(String.format(StringDecoder._se_v1("").intern(), b));
            }
            return hexString.toString();
        } catch (Exception e) {
            // If hashing fails in savePasscode the stored hash is empty, so isLockEnabled reports
            // false; in verifyPasscode an empty digest never equals a non-empty stored hash.
            return "";
        }
    }
}
