/*
 * Contract for objects whose selected state can be set and queried.
 */
package ui.support;

public interface Selectable {
    void setSelected(boolean selected);

    boolean isSelected();
}
