package com.chat.base.ui.components;

import android.os.Build;
import android.view.WindowManager;

public class ComponentUtils {
    /** Lets the window draw into the display cutout (from Android P on). */
    public static void applyCutoutMode(WindowManager.LayoutParams layoutParams, int mode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            layoutParams.layoutInDisplayCutoutMode = mode;
        }
    }
}
