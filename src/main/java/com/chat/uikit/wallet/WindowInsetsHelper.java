/*
 * Keeps a given view's bottom margin equal to the system-bar bottom inset each time window insets
 * reach the activity's decor view.
 */
package com.chat.uikit.wallet;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public abstract class WindowInsetsHelper {
    // Keeps the view's bottom margin equal to the bottom inset of the window
    public static void applyBottomInsets(Activity activity, View view) {
        View root = activity.getWindow().getDecorView();
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            int bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // Layout params are reassigned only when the margin changes, since setLayoutParams
            // requests a new layout.
            if (lp.bottomMargin != bottom) {
                lp.bottomMargin = bottom;
                view.setLayoutParams(lp);
            }
            // Insets are returned unchanged, so the listener only reads them.
            return insets;
        });
        // Requests a fresh inset pass so the margin is set even if insets were already dispatched
        // before the listener existed.
        ViewCompat.requestApplyInsets(root);
    }
}
