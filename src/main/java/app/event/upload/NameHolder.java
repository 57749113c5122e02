/*
 * Wraps one name string that the constructor sets; because the field is public, callers can still
 * reassign it later.
 */
package app.event.upload;

public class NameHolder {

    public String name;

    public NameHolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
