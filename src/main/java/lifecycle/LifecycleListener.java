/*
 * Listener for a creation event with a state bundle and for integer state changes.
 */
package lifecycle;

import android.os.Bundle;

public interface LifecycleListener {
    void onCreate(Bundle fragmentState);

    void onStateChanged(int state);
}
