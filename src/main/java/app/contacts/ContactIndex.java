/*
 * Wraps a single int index set at construction and read through getIndex.
 */
package app.contacts;

import lombok.Getter;

@Getter
public class ContactIndex {

    public int index;

    public ContactIndex(int index) {
        this.index = index;
    }

}
