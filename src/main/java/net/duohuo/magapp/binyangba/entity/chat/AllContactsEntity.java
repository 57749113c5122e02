/*
 * Holds either a letter string or a ContactsDetailEntity, and isLetter says which one is meant.
 * isLetter starts as false.
 */
package net.duohuo.magapp.binyangba.entity.chat;

public class AllContactsEntity {

    public boolean isLetter = false;
    public String letter;
    public ContactsDetailEntity contactsDetailEntity;

    public ContactsDetailEntity getContactsDetailEntity() {
        return contactsDetailEntity;
    }

    /**
     * Returns an empty string in place of null, so callers can display or compare the letter
     * without a null check.
     */
    public String getLetter() {
        if (letter != null) {
            return letter;
        } else {
            return "";
        }
    }

    public boolean isLetter() {
        return isLetter;
    }

    public void setContactsDetailEntity(ContactsDetailEntity contactsDetailEntity) {
        this.contactsDetailEntity = contactsDetailEntity;
    }

    public void setIsLetter(boolean isLetter) {
        this.isLetter = isLetter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}
