/*
 * Carries one boolean enabled flag, readable through a Lombok-generated getter.
 */
package app.contacts;

import lombok.Getter;

@Getter
public class ContactFlag {

    public boolean enabled;

    public ContactFlag(boolean enabled, String label, int flag) {
        this.enabled = enabled;
    }

}
