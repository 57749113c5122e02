/*
 * Wraps one int count, set by the constructor and read through a Lombok-generated getCount.
 */
package app.contacts;

import lombok.Getter;

@Getter
public class ContactCount {

    public int count;

    public ContactCount(int count) {
        this.count = count;
    }

}
