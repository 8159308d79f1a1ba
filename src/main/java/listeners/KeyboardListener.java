/*
 * Callback given a focus state together with an int position.
 */
package listeners;

public interface KeyboardListener {
    void onFocusStateChanged(boolean hasFocus, int position);
}
