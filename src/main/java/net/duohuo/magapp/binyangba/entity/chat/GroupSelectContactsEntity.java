/*
 * Nests ContactsEntity, one index letter with the list of ContactsDetailEntity filed under it, in
 * an outer class that has no fields of its own.
 */
package net.duohuo.magapp.binyangba.entity.chat;

import java.util.List;
import net.duohuo.magapp.binyangba.entity.chat.ContactsDetailEntity;

/**
 * Contacts to pick for a group (chatgroup/follow-user-list, at-user-list), by index letter.
 */
public class GroupSelectContactsEntity {
    public static class ContactsEntity {
        public String letter;
        /**
         * list is null when the section leaves it out.
         */
        public List<ContactsDetailEntity> list;

        public String getLetter() {
            return letter;
        }

        public List<ContactsDetailEntity> getList() {
            return list;
        }

    }
}
