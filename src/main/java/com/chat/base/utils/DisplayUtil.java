/*
 * Static helpers for screen metrics and unit conversion, interpolation and clamping, cached asset
 * typefaces, main-thread posting, haptics, scroll edge colors, number formatting and RTL
 * detection, plus a link movement method that turns touch errors into false. setDensity should run
 * before the conversions that read displayMetrics, which starts as an empty object, and before
 * paint is used, since it is null until then. The posting helpers depend on
 * AppContextHolder.mainHandler and drop the work when it is null. The typeface cache is shared and
 * guarded by its own monitor.
 */
package com.chat.base.utils;

import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Vibrator;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.DecelerateInterpolator;
import android.widget.ScrollView;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import core.AppContextHolder;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;

public abstract class DisplayUtil {

    public static DecelerateInterpolator interpolator = new DecelerateInterpolator();
    private static final Hashtable typefaceCache = new Hashtable();

    /**
     * Replaced by setDensity; getScreenHeight, getScreenWidth, cmToPixels and the sp conversions
     * read it.
     */
    public static DisplayMetrics displayMetrics = new DisplayMetrics();
    public static float density = 1.0f;
    public static boolean fallbackEnabled;
    public static boolean animationEnabled = true;

    public static final Rect tmpRect = new Rect();
    public static final RectF tmpRectF = new RectF();

    public static Point screenSize = new Point();
    public static float swipeThresholdDp = 60f;
    public static int statusBarOffset = 0;

    public static Paint paint;

    private static final boolean isQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

    public static boolean isTablet() {
        return false;
    }

    public static boolean isFoldable() {
        return false;
    }

    /**
     * Linear interpolation: t=0 gives a and t=1 gives b, e.g. lerpFloat(10, 20, 0.25) is 12.5; a t
     * outside 0..1 extrapolates.
     */
    public static float lerpFloat(float a, float b, float t) {
        return a + t * (b - a);
    }

    public static int lerpInt(int a, int b, float t) {
        // The cast truncates, so lerpInt(0, 5, 0.5) gives 2 from 2.5.
        return (int)(a + t * (b - a));
    }

    /**
     * Arguments are value, upper, lower. NaN gives the lower bound and either infinity the upper;
     * otherwise min then max is applied, so if lo exceeds hi the result is lo.
     */
    public static float clamp(float x, float hi, float lo) {
        if (Float.isNaN(x)) return lo;
        else if (Float.isInfinite(x)) return hi;
        else
            return Math.max(Math.min(x, hi), lo);
    }

    /**
     * Rounds up, e.g. 1.5 dp at density 2.75 is 4.125 px and gives 5; a zero input returns 0
     * directly.
     */
    public static int dipToPixelsCeil(float dipValue) {
        if (dipValue == 0) return 0;
        return (int)Math.ceil(density * dipValue);
    }

    public static float dipToPixels(float dipValue) {
        if (dipValue == 0) return 0;
        return density * dipValue;
    }

    public static float cmToPixels(float size, boolean horizontal) {
        // Centimetres divided by 2.54 give inches, times dots per inch on the chosen axis, e.g. 1
        // cm at 420 xdpi is about 165 px.
        return size / 2.54f * (horizontal ? displayMetrics.xdpi : displayMetrics.ydpi);
    }

    public static int getScreenHeight() {
        return displayMetrics.heightPixels;
    }

    public static int getScreenWidth() {
        return displayMetrics.widthPixels;
    }

    /**
     * Loads a font from assets once per path and caches it, so later calls return the same object.
     * On O and above a builder is used, and two path substrings switch on weight 700 and italic.
     * Any exception returns null without caching, so the next call tries again.
     */
    public static Typeface getTypeface(String assetPath) {
        synchronized (typefaceCache) {
            if (!typefaceCache.containsKey(assetPath)) {
                try {
                    Typeface t;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        FontPreparer.prepare();
                        Typeface.Builder b = TypefaceBuilderFactory.create(AppContextHolder.getInstance().getContext().getAssets(), assetPath);
                        if (assetPath.contains(StringDecoder._se_v1("").intern()))
                            b.setWeight(700);
                        if (assetPath.contains(StringDecoder._se_v1("").intern()))
                            b.setItalic(true);
                        t = b.build();
                    } else {
                        t = Typeface.createFromAsset(AppContextHolder.getInstance().getContext().getAssets(), assetPath);
                    }
                    typefaceCache.put(assetPath, t);
                } catch (Exception e) {
                    return null;
                }
            }
            return (Typeface)typefaceCache.get(assetPath);
        }
    }

    // Bottom stable inset, only when the view does not fill the screen height
    public static int getStableInsetBottom(View view) {
        // A null view, a height equal to the screen height or to the screen height minus
        // statusBarOffset, null insets or an exception all give 0.
        if (view != null && view.getHeight() != screenSize.y && view.getHeight() != screenSize.y - statusBarOffset) {
            try {
                WindowInsets insets = view.getRootWindowInsets();
                if (insets != null) {
                    return insets.getStableInsetBottom();
                }
            } catch (Exception ignored) {}
        }
        return 0;
    }

    public interface UtilMarker {}

    public static void postToMainThread(Runnable runnable) {
        postToMainThreadDelayed(runnable, 0);
    }

    /**
     * A zero delay uses post and any other value postDelayed, with a negative delay passed through
     * unchanged.
     */
    public static void postToMainThreadDelayed(Runnable runnable, long delayMillis) {
        if (AppContextHolder.mainHandler == null) {
            return;
        }
        if (delayMillis == 0) {
            AppContextHolder.mainHandler.post(runnable);
        } else {
            AppContextHolder.mainHandler.postDelayed(runnable, delayMillis);
        }
    }

    /**
     * Removes only pending posts of this same Runnable object, so callers must keep the reference
     * they posted.
     */
    public static void cancelMainTask(Runnable runnable) {
        if (AppContextHolder.mainHandler == null) return;
        AppContextHolder.mainHandler.removeCallbacks(runnable);
    }

    /**
     * Besides storing density, reloads displayMetrics from the app context and creates the shared
     * paint in translucent black (alpha 0x2a).
     */
    public static void setDensity(float value) {
        density = value;
        displayMetrics = AppContextHolder.getInstance().getContext().getResources().getDisplayMetrics();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0x2a000000);
    }


    /**
     * Divides by scaledDensity, so the user's font scale is included; spToPx goes the other way
     * through TypedValue and truncates to int.
     */
    public static float pxToSp(float px) {
        return px / displayMetrics.scaledDensity;
    }

    public static int spToPx(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, displayMetrics);
    }

    /**
     * Acts only on O and above when the service cast to Vibrator reports amplitude control;
     * FLAG_IGNORE_VIEW_SETTING sends feedback even if the view has haptics off, and any exception
     * is swallowed.
     */
    public static void hapticTick(View view) {
        try {
            if (view == null || view.getContext() == null) return;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Vibrator v = (Vibrator) view.getContext().getSystemService(StringDecoder._se_v1("").intern());
                if (v != null && v.hasAmplitudeControl()) {
                    view.performHapticFeedback(HapticFeedbackConstants.TEXT_HANDLE_MOVE, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
                }
            }
        } catch (Exception ignored) {}
    }

    /**
     * API 29 and above have public setters; below that, two private ScrollView fields are read by
     * reflection, and any failure leaves the colors unchanged.
     */
    public static void setEdgeEffectColor(ScrollView scrollView, int color) {
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            scrollView.setTopEdgeEffectColor(color);
            scrollView.setBottomEdgeEffectColor(color);
        } else {
            try {
                java.lang.reflect.Field field = ScrollView.class.getDeclaredField(StringDecoder._se_v1("").intern());
                field.setAccessible(true);
                android.widget.EdgeEffect topEdge = (android.widget.EdgeEffect) field.get(scrollView);
                if (topEdge != null) topEdge.setColor(color);

                field = ScrollView.class.getDeclaredField(StringDecoder._se_v1("").intern());
                field.setAccessible(true);
                android.widget.EdgeEffect bottomEdge = (android.widget.EdgeEffect) field.get(scrollView);
                if (bottomEdge != null) bottomEdge.setColor(color);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Values under 1000, negatives included, return plain digits. Larger values are split into
     * groups of three from the right, e.g. 1234567 gives 567, 234, 1; every group but the most
     * significant goes through a pattern, and the groups are joined most significant first with a
     * separator.
     */
    public static String formatThousands(int value) {
        if (value < 1000) {
            return Integer.toString(value);
        }
        ArrayList<String> parts = new ArrayList<>();
        while (value != 0) {
            int mod = value % 1000;
            value /= 1000;
            if (value > 0) {
                parts.add(String.format(Locale.ENGLISH, StringDecoder._se_v1("").intern(), mod));
            } else {
                parts.add(Integer.toString(mod));
            }
        }
        StringBuilder sb = new StringBuilder();
        for (int i = parts.size() - 1; i >= 0; i--) {
            sb.append(parts.get(i));
            if (i != 0) {
                sb.append(StringDecoder._se_v1("").intern());
            }
        }
        return sb.toString();
    }

    /**
     * Index 0 is empty for values under 1000, and each later index stands for one more division by
     * 1000 in formatCompactNumber, up to index 5.
     */
    public static final String[] unitSuffixes = new String[] {
            "", StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern()
    };

    /**
     * maxTruncatedValue sets how many thousands steps to take and defaults to value when 0; a
     * reference below 1000 hands value to formatThousands. Both numbers are divided by 1000 until
     * the reference is under 1000 or the last suffix is reached, e.g. 1500 with reference 0
     * becomes num 1.5 at suffix index 1.
     */
    public static String formatCompactNumber(int value, int maxTruncatedValue) {
        String str = StringDecoder._se_v1("").intern();
        // Zero returns the initial pattern string.
        if (value == 0) return str;

        int suffixIndex = 0;
        float num = value;
        if (maxTruncatedValue == 0)
            maxTruncatedValue = value;
        if (maxTruncatedValue < 1000)
            return formatThousands(value);

        while (maxTruncatedValue >= 1000 && suffixIndex < unitSuffixes.length - 1) {
            suffixIndex++;
            maxTruncatedValue /= 1000;
            num /= 1000;
        }

        // A reference much larger than value can push num below 0.1, which returns the initial
        // string.
        if (num < 0.1) return str;

        // Whole results go through formatThousands; fractions are truncated to one decimal, e.g.
        // 1.57 becomes 15 / 10.0 = 1.5.
        if (num == (int) num) {
            str = String.format(
                    Locale.ENGLISH, StringDecoder._se_v1("").intern(), formatThousands((int)num), unitSuffixes[suffixIndex]);
        } else {
            str = String.format(
                    Locale.ENGLISH, StringDecoder._se_v1("").intern(), (int)(num * 10) / 10.0f, unitSuffixes[suffixIndex]);
        }

        return str;
    }

    public static boolean containsRtlChars(CharSequence text) {
        if (text != null && text.length() > 0) {
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                // 1424 to 1791 is U+0590 to U+06FF, the Hebrew and Arabic Unicode blocks; other
                // scripts are not detected.
                if (c >= 1424 && c <= 1791)
                    return true;
            }
        }

        return false;
    }

    /**
     * Delegates to LinkMovementMethod, clears the selection after action 1 (ACTION_UP) or 3
     * (ACTION_CANCEL) so a tapped link is not left selected, and turns any exception into an
     * unhandled touch by returning false.
     */
    public static class SafeLinkMovementMethod extends LinkMovementMethod {
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            try {
                boolean result = super.onTouchEvent(widget, buffer, event);
                if (event.getAction() == 1 || event.getAction() == 3) {
                    Selection.removeSelection(buffer);
                }

                return result;
            }
            catch(Exception ex) { return false; }
        }
    }
}
