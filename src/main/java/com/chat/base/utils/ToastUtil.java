/*
 * Shows short toasts from the application context through a lazily created single instance, each
 * placed at the top of the screen with a 400-pixel vertical offset.
 */
package com.chat.base.utils;

import android.view.Gravity;
import android.widget.Toast;

import core.AppContextHolder;

public class ToastUtil {

    public static ToastUtil getInstance() {
        return InstanceHolder.getInstance();
    }

    private void showToast(String message, int style)  {
        // Uses the application context, so no activity is needed, but as with any Toast the
        // calling thread needs a Looper.
        Toast toast = Toast.makeText(AppContextHolder.getInstance().getContext(), message, Toast.LENGTH_SHORT);
        // Gravity.TOP with y 400 moves the toast 400 px down from the top edge, whatever the
        // density.
        toast.setGravity(Gravity.TOP, 0, 400);
        toast.show();
    }

    public void showError(String message) {
        showToast(message, TOAST_TYPE_ERROR);
    }

    public void showInfo(String message) {
        showToast(message, TOAST_TYPE_INFO);
    }

    /**
     * Builds the toast directly, with the same duration and placement as showToast.
     */
    public void showShort(String message) {
        Toast toast = Toast.makeText(AppContextHolder.getInstance().getContext(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP, 0, 400);
        toast.show();
    }

    public void showWarning(String message) {
        showToast(message, TOAST_TYPE_WARN);
    }

    private ToastUtil() {}

    /**
     * The holder defers creating the instance until the first getInstance call.
     */
    private static abstract class InstanceHolder {
        private static final ToastUtil INSTANCE = new ToastUtil();
        static ToastUtil getInstance() { return INSTANCE; }
    }

    private static final int TOAST_TYPE_ERROR = 2;
    private static final int TOAST_TYPE_INFO = 1;
    private static final int TOAST_TYPE_WARN = 3;
}
