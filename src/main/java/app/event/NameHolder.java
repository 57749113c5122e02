/*
 * Wraps one name string, set in the constructor and read by getName.
 */
package app.event;

public class NameHolder {
    public String name;

    public NameHolder(String name, String unused) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
