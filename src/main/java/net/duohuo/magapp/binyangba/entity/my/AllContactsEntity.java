/*
 * Pairs one contact detail object with a letter string, both public and reached through plain
 * accessors.
 */
package net.duohuo.magapp.binyangba.entity.my;

import net.duohuo.magapp.binyangba.entity.chat.ContactsDetailEntity;

public class AllContactsEntity {
    public ContactsDetailEntity contactsDetailEntity;

    /**
     * Stored as given; nothing here derives it from the contact or limits it to a single
     * character.
     */
    public String letter;


    public ContactsDetailEntity getContactsDetailEntity() {
        return contactsDetailEntity;
    }

    public String getLetter() {
        return letter;
    }

    public void setContactsDetailEntity(ContactsDetailEntity contactsDetailEntity) {
        this.contactsDetailEntity = contactsDetailEntity;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}
