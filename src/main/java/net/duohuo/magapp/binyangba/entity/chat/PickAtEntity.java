/*
 * Holds one mention-list row as a letter or a contactsDetailEntity, both settable, so one list
 * type can mix header rows and contact rows.
 */
package net.duohuo.magapp.binyangba.entity.chat;

/**
 * A row of the mention list: a letter header or a contact.
 */
public class PickAtEntity {
    /**
     * Both fields start null, and either one or both can be set.
     */
    public String letter;
    public ContactsDetailEntity contactsDetailEntity;

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public ContactsDetailEntity getContactsDetailEntity() {
        return contactsDetailEntity;
    }

    public void setContactsDetailEntity(ContactsDetailEntity contactsDetailEntity) {
        this.contactsDetailEntity = contactsDetailEntity;
    }

}
