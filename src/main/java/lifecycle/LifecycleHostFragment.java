/*
 * A headless platform Fragment, one per activity, records the latest lifecycle stage and fans each
 * event out to callbacks registered by string key. getOrCreate looks first in a weak per-activity
 * cache, then in the activity's FragmentManager by a fixed tag. It adds a new fragment only when
 * neither lookup yields a live one that is not being removed. Callbacks added after creation are
 * caught up by a posted CallbackTask, which reads state and savedState through the package
 * getters. Each callback's saved state is a sub-bundle under its key, written in
 * onSaveInstanceState and returned in onCreate.
 */
package lifecycle;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import apkmanager.stringen.v1.StringDecoder;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A headless {@link Fragment} that forwards its lifecycle events to the
 * registered {@link LifecycleCallback}s.
 */
public final class LifecycleHostFragment extends Fragment implements LifecycleFragment {

    /**
     * The fragment of each activity, held weakly.
     */
    private static final WeakHashMap fragmentsByActivity = new WeakHashMap();

    /**
     * The {@link Fragment#onCreate} argument, handed to callbacks added later.
     */
    private Bundle savedState;

    /**
     * Registered callbacks by key.
     */
    private final Map callbacks = Collections.synchronizedMap(new androidx.collection.ArrayMap());

    /**
     * Last stage reached: 1 created, 2 started, 3 resumed, 4 stopped, 5 destroyed.
     */
    private int state = 0;

    /* package */ static int getState(LifecycleHostFragment lifecycleHostFragment) {
        // Package access lets CallbackTask read the stage without a public getter.
        return lifecycleHostFragment.state;
    }

    /* package */ static Bundle getSavedState(LifecycleHostFragment lifecycleHostFragment) {
        return lifecycleHostFragment.savedState;
    }

    /**
     * Returns the fragment attached to {@code activity}, adding one if there is none
     * or the existing one is being removed.
     *
     * @param activity capable of supplying a {@link android.app.FragmentManager}.
     */
    public static LifecycleHostFragment getOrCreate(Activity activity) {
        String lifecycleTagSingleton = StringDecoder._se_v1("").intern();
        WeakHashMap weakHashMap = fragmentsByActivity;
        // Values are weak references, so the map keeps neither activity nor fragment alive; a
        // cleared reference falls through to the FragmentManager lookup.
        Reference weakReference = (WeakReference) weakHashMap.get(activity);
        if (weakReference != null) {
            LifecycleHostFragment lifecycleHostFragment = (LifecycleHostFragment) weakReference.get();
            if (lifecycleHostFragment != null) {
                return lifecycleHostFragment;
            }
        }
        LifecycleHostFragment lifecycleHostFragment2;
        try {
            lifecycleHostFragment2 = (LifecycleHostFragment) activity.getFragmentManager().findFragmentByTag(lifecycleTagSingleton);
        } catch (ClassCastException e) {
            throw new IllegalStateException(StringDecoder._se_v1("").intern(), e);
        }
        // A fragment that is being removed would stop receiving events, so a fresh one is added
        // under the same tag.
        if (lifecycleHostFragment2 == null || lifecycleHostFragment2.isRemoving()) {
            lifecycleHostFragment2 = new LifecycleHostFragment();
            // The transaction is committed asynchronously, so an immediate lookup by tag could
            // miss it; the cache entry below lets the next call return this instance. Allowing
            // state loss lets the add run even after the activity has saved its state.
            activity.getFragmentManager().beginTransaction().add(lifecycleHostFragment2, lifecycleTagSingleton).commitAllowingStateLoss();
        }
        weakHashMap.put(activity, new WeakReference(lifecycleHostFragment2));
        return lifecycleHostFragment2;
    }


    /**
     * Registers {@code lifecycleCallback} under a unique key. If the fragment has
     * already been created, the stages reached so far are replayed on the main thread.
     *
     * @param uniqueKey key that must not be registered yet.
     */
    @Override
    public final void addCallback(String uniqueKey, LifecycleCallback lifecycleCallback) {
        // A duplicate key throws and leaves the existing callback in place.
        if (callbacks.containsKey(uniqueKey)) {
            throw new IllegalArgumentException(StringDecoder._se_v1("").intern() + uniqueKey + StringDecoder._se_v1("").intern());
        }
        callbacks.put(uniqueKey, lifecycleCallback);
        // State 0 means onCreate has not run yet, so the callback will receive every event live
        // and needs no replay.
        if (state > 0) {
            new com.google.android.gms.internal.common.l_2(Looper.getMainLooper()).post(new CallbackTask(this, lifecycleCallback, uniqueKey));
        }
    }

    @Override
    public final LifecycleCallback getCallback(String str, Class cls) {
        // Returns null when nothing is registered under the key, and throws ClassCastException
        // when the callback registered there is of another class.
        return (LifecycleCallback) cls.cast(callbacks.get(str));
    }

    @Override
    public final void dump(String str, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strArr) {
        super.dump(str, fileDescriptor, printWriter, strArr);
        // Each callback dumps after the fragment's own output, with the same arguments.
        Iterator it = callbacks.values().iterator();
        while (it.hasNext()) {
            ((LifecycleCallback) it.next()).dump(str, fileDescriptor, printWriter, strArr);
        }
    }

    @Override
    public final Activity getActivity2() {
        return getActivity();
    }

    @Override // android.app.Fragment
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every callback receives every result, so each must filter by requestCode itself.
        Iterator it = callbacks.values().iterator();
        while (it.hasNext()) {
            ((LifecycleCallback) it.next()).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        state = 1;
        // Kept so that callbacks added after creation can still get their own sub-bundle.
        savedState = savedInstanceState;

        // Each callback gets only the bundle saved under its own key, or null on a first creation:
        // key "k" receives savedInstanceState.getBundle("k").
        for (Map.Entry entry : (Set<Map.Entry>) callbacks.entrySet()) {
            ((LifecycleCallback) entry.getValue()).onCreate(savedInstanceState != null ? savedInstanceState.getBundle((String) entry.getKey()) : null);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Recording stage 5 lets a callback added later be replayed through onDestroy.
        state = 5;
        Iterator it = callbacks.values().iterator();
        while (it.hasNext()) {
            ((LifecycleCallback) it.next()).onDestroy();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        state = 3;
        Iterator it = callbacks.values().iterator();
        while (it.hasNext()) {
            ((LifecycleCallback) it.next()).onResume();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            for (Map.Entry entry : (Set<Map.Entry>) callbacks.entrySet()) {
                // Each callback writes into its own fresh bundle, stored under its key, which is
                // the bundle onCreate hands back.
                Bundle bundle = new Bundle();
                ((LifecycleCallback) entry.getValue()).onSaveInstanceState(bundle);
                outState.putBundle((String) entry.getKey(), bundle);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        state = 2;
        Iterator it = callbacks.values().iterator();
        while (it.hasNext()) {
            ((LifecycleCallback) it.next()).onStart();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        state = 4;
        Iterator it = callbacks.values().iterator();
        while (it.hasNext()) {
            ((LifecycleCallback) it.next()).onStop();
        }
    }
}
