/*
 * Guides the user through granting the notification permission and exempting the app from battery
 * optimization, then shows a brand-specific settings guide. tryShowPermissionDialog is the entry
 * point: it checks a one-shot preference flag and shows a consent dialog. On confirm,
 * requestPermission asks for the notification permission on API 33+ before recordPromptAndShow
 * runs. That method either shows the guide directly or sets a boolean flag and starts the
 * battery-optimization request, and checkPendingGuide shows the guide once while its flag is set.
 * getBrandType maps Build.MANUFACTURER to groups 1-5, which select both the guide text and the
 * displayed brand name.
 */
package app.device.settings;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.config.WKSharedPreferencesUtil;
import com.chat.base.utils.ToastUtil;
import com.chat.base.utils.DialogUtils;
import com.chat.base.utils.rxpermissions.RxPermissions;

import ui.ViewUtils;

/**
 * 通知权限与省电优化引导工具类。
 * 调用 {@link #checkPendingGuide} 展示请求省电优化豁免后待展示的引导。
 */
public abstract class NotificationPermissionHelper {

    /**
     * Runs after the notification step, whatever its outcome. It stores the current time under a
     * preference key, then either shows the guide at once or, when the app is not yet exempt, sets
     * a boolean flag before starting the exemption request. Any exception falls back to showing
     * the guide directly, so the user still sees it.
     */
    private static void recordPromptAndShow(@NonNull FragmentActivity activity) {
        try {
            WKSharedPreferencesUtil.getInstance().putLong(StringDecoder._se_v1("").intern(), System.currentTimeMillis());
            if (PowerSettingsHelper.isIgnoringBatteryOptimizations(activity)) {
                // 已忽略省电优化，直接展示设置引导
                showSettingsGuide(activity);
            } else {
                WKSharedPreferencesUtil.getInstance().putBoolean(StringDecoder._se_v1("").intern(), true);
                PowerSettingsHelper.requestIgnoreBatteryOptimizations(activity);
            }
        } catch (Exception e) {
            Log.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e);
            showSettingsGuide(activity);
        }
    }

    // ==================== 品牌检测 ====================

    /**
     * 根据品牌分组返回对应的文案。
     */
    @NonNull
    public static String getBrandGuide() {
        // Group 0 (no manufacturer match) falls to the default text, so every device gets some
        // guide.
        switch (getBrandType()) {
            case 1: {
                return StringDecoder._se_v1("").intern();
            }
            case 2: {
                return StringDecoder._se_v1("").intern();
            }
            case 3: {
                return StringDecoder._se_v1("").intern();
            }
            case 4: {
                return StringDecoder._se_v1("").intern();
            }
            case 5: {
                return StringDecoder._se_v1("").intern();
            }
            default:
                return StringDecoder._se_v1("").intern();
        }
    }

    /**
     * 按 MANUFACTURER 匹配品牌分组，返回 1~5；无匹配时返回 0。
     */
    private static int getBrandType() {
        String m = Build.MANUFACTURER;
        // Lowercased so the contains checks ignore the case the device reports; null becomes an
        // empty string so the calls below cannot throw.
        String manufacturer = m == null ? "" : m.toLowerCase();
        // Checks run in order and the first hit wins, so a manufacturer string matching patterns
        // from two groups gets the lower group number.
        if (manufacturer.contains(StringDecoder._se_v1("").intern()) || manufacturer.contains(StringDecoder._se_v1("").intern())) {
            return 1;
        } else if (manufacturer.contains(StringDecoder._se_v1("").intern()) || manufacturer.contains(StringDecoder._se_v1("").intern())) {
            return 2;
        } else if (manufacturer.contains(StringDecoder._se_v1("").intern()) || manufacturer.contains(StringDecoder._se_v1("").intern())) {
            return 3;
        } else if (manufacturer.contains(StringDecoder._se_v1("").intern()) || manufacturer.contains(StringDecoder._se_v1("").intern())) {
            return 4;
        } else if (manufacturer.contains(StringDecoder._se_v1("").intern())) {
            return 5;
        }
        return 0;
    }

    /**
     * 获取当前设备品牌名称，用于展示；无匹配时返回系统 MANUFACTURER。
     */
    @NonNull
    private static String getManufacturer() {
        // Uses the same group numbers as getBrandGuide, so a dialog title and the guide text
        // always refer to the same group.
        switch (getBrandType()) {
            case 1: {
                return StringDecoder._se_v1("").intern();
            }
            case 2: {
                return StringDecoder._se_v1("").intern();
            }
            case 3: {
                return StringDecoder._se_v1("").intern();
            }
            case 4: {
                return StringDecoder._se_v1("").intern();
            }
            case 5: {
                return StringDecoder._se_v1("").intern();
            }
            default: {
                String mm = Build.MANUFACTURER;
                // Unmatched devices show the raw manufacturer as is; a null or empty value is
                // replaced by a fallback label.
                return TextUtils.isEmpty(mm) ? StringDecoder._se_v1("").intern() : mm;
            }
        }
    }

    private static boolean hasNotificationPermission(@NonNull Context context) {
        // The runtime notification permission exists only from Android 13 (TIRAMISU), so older
        // versions count as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return true;
        }
        return ContextCompat.checkSelfPermission(
                context,
                StringDecoder._se_v1("").intern()
        ) == PackageManager.PERMISSION_GRANTED;
    }

    // ==================== 公开入口 ====================

    /**
     * 尝试展示权限引导对话框。
     *
     * @return true = 对话框已展示；false = 未展示
     */
    public static boolean tryShowPermissionDialog(FragmentActivity activity) {
        // One-shot flag: once it is set, this method returns false without showing anything.
        final String prefKey = StringDecoder._se_v1("").intern();
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        try {
            if (WKSharedPreferencesUtil.getInstance().getBoolean(prefKey)) {
                return false;
            }
            // When both conditions already hold there is nothing to ask for, but the flag is still
            // set so later calls stop at the first check.
            if (hasNotificationPermission(activity) && PowerSettingsHelper.isIgnoringBatteryOptimizations(activity)) {
                WKSharedPreferencesUtil.getInstance().putBoolean(prefKey, true);
                return false;
            }
            // Written before the dialog appears, so the dialog is shown at most once even if the
            // user dismisses it.
            WKSharedPreferencesUtil.getInstance().putBoolean(prefKey, true);
            String manufacturer = getManufacturer();
            String message = StringDecoder._se_v1("").intern() + manufacturer + StringDecoder._se_v1("").intern();
            DialogUtils.getInstance().showDialog(
                    activity,
                    StringDecoder._se_v1("").intern(),
                    message,
                    false,
                    StringDecoder._se_v1("").intern(),
                    StringDecoder._se_v1("").intern(),
                    0,
                    ViewUtils.dialogColor,
                    index -> {
                        // Index 1 starts the request chain; any other result only shows a warning
                        // toast.
                        if (index == 1) {
                            requestPermission(activity);
                        } else {
                            ToastUtil.getInstance().showWarning(StringDecoder._se_v1("").intern());
                        }
                    }
            );
            // True only on this path; every early exit and every caught exception returns false.
            return true;
        } catch (Exception e) {
            Log.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e);
            return false;
        }
    }

    /**
     * 检查是否有待展示的引导（请求省电优化豁免后设置），仅展示一次。
     */
    public static void checkPendingGuide(FragmentActivity activity) {
        final String key = StringDecoder._se_v1("").intern();
        if (activity == null || activity.isFinishing()) return;
        try {
            if (WKSharedPreferencesUtil.getInstance().getBoolean(key)) {
                // The flag is cleared before the guide is built, so a failure inside
                // showSettingsGuide cannot make the guide repeat on later calls.
                WKSharedPreferencesUtil.getInstance().putBoolean(key, false);
                showSettingsGuide(activity);
            }
        } catch (Exception e) {
            Log.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e);
        }
    }

    // ==================== 私有：权限请求 ====================

    private static void requestPermission(@NonNull FragmentActivity activity) {
        try {
            // On API 33+ without the permission, the runtime request runs first, and
            // recordPromptAndShow runs with the result regardless of the granted value, so the
            // battery step follows a denial too.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !hasNotificationPermission(activity)) {
                new RxPermissions(activity)
                        .request(StringDecoder._se_v1("").intern())
                        .subscribe(granted -> recordPromptAndShow(activity));
            } else {
                recordPromptAndShow(activity);
            }
        } catch (Exception e) {
            Log.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e);
            // If the request cannot be made, the flow continues to the battery step without it.
            recordPromptAndShow(activity);
        }
    }

    // ==================== 私有：品牌引导 ====================

    private static void showSettingsGuide(@NonNull FragmentActivity activity) {
        // Checked again because this can run from a dialog or permission callback after the
        // activity has started finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder._se_v1("").intern());
            sb.append(getBrandGuide());
            // The battery-optimization paragraph is added only while the app is still not exempt,
            // for example after the user declines the system request.
            if (!PowerSettingsHelper.isIgnoringBatteryOptimizations(activity)) {
                sb.append(StringDecoder._se_v1("").intern());
                sb.append(StringDecoder._se_v1("").intern());
            }
            sb.append(StringDecoder._se_v1("").intern());
            sb.append(StringDecoder._se_v1("").intern());
            String guideMessage = sb.toString();
            String manufacturer = getManufacturer();
            // The title embeds the same brand name that getManufacturer gives the consent dialog.
            String dialogTitle = StringDecoder._se_v1("").intern() + manufacturer + StringDecoder._se_v1("").intern();
            String confirmText = StringDecoder._se_v1("").intern();
            String cancelText = StringDecoder._se_v1("").intern();

            DialogUtils.getInstance().showDialog(
                    activity,
                    dialogTitle,
                    guideMessage,
                    true,
                    confirmText,
                    cancelText,
                    0,
                    ViewUtils.dialogColor,
                    index -> {
                        if (index == 1) {
                            // A false result means no settings screen could be opened, so the user
                            // gets a warning toast instead; cancelling does nothing.
                            boolean opened = PowerSettingsHelper.openAutoStartSettings(activity);
                            if (!opened) {
                                ToastUtil.getInstance().showWarning(StringDecoder._se_v1("").intern());
                            }
                        }
                    });
        } catch (Exception e) {
            Log.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e);
        }
    }
}
