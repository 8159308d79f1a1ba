/*
 * A popup tied to a trigger view id, reporting whether it is showing and whether it may show.
 */
package app.chat.popup;

public interface BindablePopup {
    int getBindingTriggerViewId();

    boolean isShowing();

    boolean canShow();
}
