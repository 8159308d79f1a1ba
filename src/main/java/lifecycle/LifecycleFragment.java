package lifecycle;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.internal.LifecycleCallback;

/**
 * Host of {@link LifecycleCallback}s bound to an activity's lifecycle.
 *
 * @see LifecycleHostFragment
 */
public interface LifecycleFragment {
    /**
     * Registers {@code callback} under {@code uniqueKey}.
     */
    void addCallback(String uniqueKey, LifecycleCallback callback);

    /**
     * Returns the callback registered under {@code uniqueKey}, cast to
     * {@code callbackClass}, or {@code null} if there is none.
     */
    LifecycleCallback getCallback(String uniqueKey, Class callbackClass);

    void startActivityForResult(Intent intent, int i);

    /**
     * Returns the activity the host is attached to.
     */
    Activity getActivity2();

}
