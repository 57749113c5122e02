package net.duohuo.magapp.binyangba.entity.chat;

public class GroupSelectContactsEntity {
    public static class ContactsEntity {
    }
}
