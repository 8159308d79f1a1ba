/*
 * Callback for a panel opening and closing, and for a BindablePopup being shown or changing
 * visibility and bounds.
 */
package listeners;

import app.chat.popup.BindablePopup;

public interface PanelListener {
    void onOpened();

    void onPopupShown(BindablePopup popup);

    void onClosed();

    void onPopupSizeChanged(BindablePopup popup, boolean isVisible, int left, int top, int right, int bottom);
}
