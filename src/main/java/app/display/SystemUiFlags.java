/*
 * Resolves platform members by reflection when the class loads, then uses them to switch a
 * window's status icon style. Three static blocks look up, under decoded names, two Activity
 * methods, a WindowManager.LayoutParams field and an int constant from View. Each stays null or 0
 * when absent, so later calls quietly do less instead of failing. setDarkStatusIcons toggles the
 * View constant on the decor view and resets the layout field to 0.
 */
package app.display;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import apkmanager.stringen.v1.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Simple Android System UI flags
 */
public abstract class SystemUiFlags {
    private static Method reflectedIntMethod = null;
    private static Method reflectedBooleanMethod = null;

    static {
        // One decoded name serves both method lookups, which differ only in their parameter type,
        // int or boolean.
        String name = StringDecoder._se_v1("")
                .intern();
        try {
            Class<?>[] intArg = new Class[]{Integer.TYPE};
            reflectedIntMethod = Activity.class.getMethod(name, intArg);
        } catch (NoSuchMethodException e) {
            // left null when the method is missing
        }
        try {
            Class<?>[] booleanArg = new Class[]{Boolean.TYPE};
            reflectedBooleanMethod = Activity.class.getMethod(name, booleanArg);
        } catch (NoSuchMethodException e) {
            // left null when the method is missing
        }
    }

    private static Field layoutFlagField = null;

    static {
        try {
            // getField finds public fields only, inherited ones included.
            layoutFlagField = WindowManager.LayoutParams.class.
                    getField(
                            StringDecoder._se_v1("")
                            .intern()
                    );
        } catch (NoSuchFieldException e) {
            // left null when the field is missing
        }
    }

    private static int viewFlag = 0x0;

    static {
        try {
            // getInt(null) reads the value of a static field.
            viewFlag = View.class.
                    getField(
                            StringDecoder._se_v1("")
                            .intern()
                    ).
                    getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // stays 0 when the field is missing
        }
    }

    private static void setLayoutFlag(Window window, int flag) {
        WindowManager.LayoutParams attributes = window.getAttributes();

        if (layoutFlagField != null) {
            try {

                // Writes the field and calls setAttributes only when the value differs, so an
                // unchanged value triggers no window update.
                if (layoutFlagField.getInt(attributes) != flag) {
                    layoutFlagField.set(attributes, flag);
                    window.setAttributes(attributes);
                }
            } catch (IllegalAccessException e) {
                // attributes stay unchanged
            }
        }
    }

    private static void setViewUiFlag(View view, boolean set) {
        int flags = view.getSystemUiVisibility();
        if (set) {
            // When viewFlag is 0, both branches leave flags unchanged and nothing is written.
            flags = flags | viewFlag;
        } else {
            flags = flags & ~viewFlag;
        }
        if (flags != view.getSystemUiVisibility()) {
            view.setSystemUiVisibility(flags);
        }
    }

    public static void setDarkStatusIcons(Window window, boolean dark) {
        View view = window.getDecorView();
        if (view != null) {
            setViewUiFlag(view, dark);
            // The layout field is reset to 0 whether dark is true or false.
            setLayoutFlag(window, 0);
        }
    }
}
