/*
 * Holds a first and a last name, both set by the constructor; the getters return them as stored,
 * null included.
 */
package app.event;

public class NamePair {
    public String firstName;
    public String lastName;

    public NamePair(String firstName, String lastName) {
        this.lastName = lastName;
        this.firstName = firstName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
