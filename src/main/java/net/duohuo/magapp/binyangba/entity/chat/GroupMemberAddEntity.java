/*
 * Groups the invite reply's body type as a nested static class; the outer class has no fields of
 * its own.
 */
package net.duohuo.magapp.binyangba.entity.chat;

import java.util.List;

/**
 * Reply to inviting users to a group: data is DataEntity.
 */
public class GroupMemberAddEntity {
    /**
     * result 1 all added; otherwise text tells why and cancel_uids are the users not added.
     */
    public static class DataEntity {
        public int result;
        public String text;
        /**
         * cancel_uids is a list of boxed Integer and is null when the reply leaves it out, so
         * check it before iterating.
         */
        public List<Integer> cancel_uids;

        public int getResult() {
            return result;
        }

        public String getText() {
            return text;
        }

        public List<Integer> getCancel_uids() {
            return cancel_uids;
        }

    }
}
