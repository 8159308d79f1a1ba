/*
 * Callback told when a view gains or loses focus.
 */
package listeners;

import android.view.View;

public interface FocusListener {
    void onFocusChange(View view, boolean hasFocus);
}
