/*
 * Nests ContactsDataEntity, which has two parts. fixed is a list of FixedEntity rows, each naming
 * a target by target_type and target_val with a nickname and avatar. list holds ContactsEntity
 * sections, each with one letter and its contacts.
 */
package net.duohuo.magapp.binyangba.entity.chat;

import java.util.ArrayList;
import java.util.List;
import net.duohuo.magapp.binyangba.entity.chat.ContactsDetailEntity;

/**
 * Contacts (user/followers): fixed entries on top, then the contacts by index letter.
 */
public class ResultContactsEntity {
    public static class ContactsDataEntity {
        // a new entity holds empty lists that MyApplication.setContactsDataEntity fills
        public List<FixedEntity> fixed = new ArrayList<>();
        public List<ContactsEntity> list = new ArrayList<>();

        public List<FixedEntity> getFixed() {
            return fixed;
        }

        public List<ContactsEntity> getList() {
            return list;
        }

        /**
         * ContactsEntity has the same shape as GroupSelectContactsEntity.ContactsEntity but is a
         * separate class, so one does not convert into the other.
         */
        public static class ContactsEntity {
            public String letter;
            public List<ContactsDetailEntity> list;

            public String getLetter() {
                return letter;
            }

            public List<ContactsDetailEntity> getList() {
                return list;
            }

        }

        public static class FixedEntity {
            public String target_val;
            /**
             * target_type is an int and target_val is a string; nothing here ties the meaning of
             * one to the other.
             */
            public int target_type;
            public String nickname;
            public String avatar;

            public String getTarget_val() {
                return target_val;
            }

            public int getTarget_type() {
                return target_type;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

        }
    }
}
