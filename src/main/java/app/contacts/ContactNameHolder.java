/*
 * Holds one name string, set in the constructor and read by getName.
 */
package app.contacts;

import lombok.Getter;

@Getter
public class ContactNameHolder {

    public String name;

    public ContactNameHolder(int flag, String name) {
        this.name = name;
    }

}
