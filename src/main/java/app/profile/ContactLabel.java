/*
 * Mutable row data pairing a label string and an int index with one contacts detail entity. All
 * three fields are public and also have plain getters and setters with no checks, so label and
 * detail may be null and index may be any int.
 */
package app.profile;

import net.duohuo.magapp.binyangba.entity.chat.ContactsDetailEntity;

public class ContactLabel {
    public String label;
    public int index;
    public ContactsDetailEntity detail;

    public void setLabel(String label) {
        this.label = label;
    }

    public ContactsDetailEntity getDetail() {
        return detail;
    }

    public String getLabel() {
        return label;
    }

    public void setDetail(ContactsDetailEntity detail) {
        this.detail = detail;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
