/*
 * Holds one entry of a group contact list: a letter, a contact detail and an isLetter flag that
 * defaults to false.
 */
package net.duohuo.magapp.binyangba.entity.chat;

/**
 * 类的用途：组的所有联系人的实体类
 */
public class GroupAllContactsEntity {

    /**
     * Stored independently: setting letter or the contact does not change this flag, so it must be
     * set through setIsLetter.
     */
    public boolean isLetter = false;
    public String letter;
    public ContactsDetailEntity contactsDetailEntity;

    public ContactsDetailEntity getContactsDetailEntity() {
        return contactsDetailEntity;
    }

    public String getLetter() {
        return letter;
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
