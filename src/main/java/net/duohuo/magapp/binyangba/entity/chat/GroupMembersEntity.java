/*
 * Nests the page body GroupMembersData in an outer class with no fields; users holds the members
 * as ContactsDetailEntity.
 */
package net.duohuo.magapp.binyangba.entity.chat;

import java.util.List;
import net.duohuo.magapp.binyangba.entity.chat.ContactsDetailEntity;

/**
 * A page of group members (chatgroup/group-user-list): data is GroupMembersData.
 */
public class GroupMembersEntity {
    /**
     * is_end 1 when no more pages follow.
     */
    public static class GroupMembersData {
        public List<ContactsDetailEntity> users;
        /**
         * is_end is a plain int, so a field absent from the reply reads as 0, not 1.
         */
        public int is_end;

        public List<ContactsDetailEntity> getUsers() {
            return users;
        }

        public int getIs_end() {
            return is_end;
        }

    }
}
