/*
 * Pairs a key with either a string value or a boolean flag; each constructor leaves the other
 * field at its default, null or false.
 */
package app.contacts;

import lombok.Getter;

@Getter
public class ContactPair {
    public String key;
    public String value;
    public boolean flag;

    public ContactPair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public ContactPair(String key, boolean flag) {
        this.key = key;
        this.flag = flag;
    }

}
