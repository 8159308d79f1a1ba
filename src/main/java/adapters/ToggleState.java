package adapters;

/** On/off state of one toggle row. */
public class ToggleState {
    public boolean checked;

    public boolean isChecked() {
        return checked;
    }
}
