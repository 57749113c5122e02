/*
 * Empty type with only a no-argument constructor; it carries no data.
 */
package app.contacts;

public class ContactsBlank{
    public ContactsBlank() {
    }
}
