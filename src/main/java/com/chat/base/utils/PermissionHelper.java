/*
 * Singleton that asks for runtime permissions and reports one boolean. Permissions that are
 * already granted are filtered out first, and when none are left the callback gets true at once.
 * Otherwise a one-off launcher is registered under a new key, launched with the missing
 * permissions, and unregistered inside its own result callback.
 */
package com.chat.base.utils;

import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions; the callback hears whether all were granted.
 */
public class PermissionHelper {
    private static final PermissionHelper INSTANCE = new PermissionHelper();
    /**
     * Grows with each request, so every registration gets its own key in the activity's result
     * registry.
     */
    private int requestCount;

    public static PermissionHelper getInstance() {
        return INSTANCE;
    }

    public interface PermissionCallback {
        void onResult(boolean allGranted);

        void clickResult(boolean isCancel);
    }

    public void checkPermissions(PermissionCallback callback, ComponentActivity activity, String tips, String... permissions) {
        requestPermission(callback, activity, tips, permissions);
    }

    public void requestPermission(PermissionCallback callback, ComponentActivity activity, String tips, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When every permission is already granted, no system dialog is shown and the callback
        // runs synchronously.
        if (missing.isEmpty()) {
            callback.onResult(true);
            return;
        }
        // A one-element array, because the result lambda must reach the launcher that is assigned
        // to it only after the lambda is created.
        @SuppressWarnings("unchecked")
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        // This register overload takes no lifecycle owner, so it works after the activity has
        // started, but it stays registered until unregister is called.
        launcher[0] = activity.getActivityResultRegistry().register("permission_" + (requestCount++),
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher[0].unregister();
                    // Example: asking for two missing permissions and denying one gives false. An
                    // empty result, as when the request is cancelled, has size 0 instead of 2 and
                    // also gives false.
                    callback.onResult(!result.containsValue(false) && result.size() == missing.size());
                });
        launcher[0].launch(missing.toArray(new String[0]));
    }
}
