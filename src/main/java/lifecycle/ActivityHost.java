/*
 * Wraps an activity that is checked for null at construction and exposes it as a plain Activity or
 * as a FragmentActivity. The is-methods tell callers which cast will succeed before they call a
 * getter.
 */
package lifecycle;

import android.app.Activity;

import apkmanager.stringen.v1.StringDecoder;

public class ActivityHost {

    private final Object host;

    public ActivityHost(Activity activity) {
        com.google.android.gms.common.internal.Preconditions.checkNotNull(activity, StringDecoder._se_v1("").intern());
        this.host = activity;
    }

    public final Activity getActivity() {
        return (Activity) host;
    }

    public final androidx.fragment.app.FragmentActivity getFragmentActivity() {
        // Throws ClassCastException unless isFragmentActivity returns true.
        return (androidx.fragment.app.FragmentActivity) host;
    }

    public final boolean isActivity() {
        return host instanceof Activity;
    }

    public final boolean isFragmentActivity() {
        return host instanceof androidx.fragment.app.FragmentActivity;
    }
}
