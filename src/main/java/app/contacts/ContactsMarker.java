/*
 * Empty type with no members beyond the implicit default constructor.
 */
package app.contacts;

public class ContactsMarker {
}
