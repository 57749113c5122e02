/*
 * Mutable form state made of a title, a name and a checked flag; the strings start as null and the
 * flag as false.
 */
package app.event.upload;

public class FormState {

    public String title;
    public String name;
    public boolean checked;

    /**
     * Both change hooks in this class are empty, so count and index changes reach nothing unless a
     * subclass overrides them.
     */
    public void onCountChanged(int count) {

    }

    public void onIndexChanged(int index) {

    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getTitle() {
        return title;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
