/*
 * Callback given the view that was clicked.
 */
package listeners;

import android.view.View;

public interface ClickListener {
    void onViewClicked(View view);
}
