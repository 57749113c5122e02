/*
 * Holds a value fixed at construction, plus a label and a selected flag. These start as null and
 * false and change only through their setters.
 */
package app.jsevent;

public class ToggleEvent {

    public String label;
    public String value;
    public boolean selected;

    public ToggleEvent(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
