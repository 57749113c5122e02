/*
 * Groups a visibility flag, a label and an int priority, all set together by the constructor and
 * read through Lombok getters.
 */
package app.contacts;

import lombok.Getter;

@Getter
public class ContactStatus {

    public int priority;
    public boolean visible;
    public String label;

    public ContactStatus(boolean visible, String label, int priority) {
        this.visible = visible;
        this.label = label;
        this.priority = priority;
    }
}
