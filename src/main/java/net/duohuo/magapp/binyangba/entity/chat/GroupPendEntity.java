/*
 * Nests GroupPendData, which holds the review state plus the group's eid, name, cover and desc,
 * inside an outer class with no fields. GroupPendData has getters only and no setters.
 */
package net.duohuo.magapp.binyangba.entity.chat;

/**
 * A created group while it is reviewed (chatgroup/create-info): data is GroupPendData.
 */
public class GroupPendEntity {
    /**
     * status 2 rejected (text is the reason), 3 passed.
     */
    public static class GroupPendData {
        /**
         * status is a plain int, so a missing field reads as 0, which is neither of the listed
         * values 2 and 3.
         */
        public int status;
        public String text;
        public String eid;
        public String name;
        public String cover;
        public String desc;

        public int getStatus() {
            return status;
        }

        public String getText() {
            return text;
        }

        public String getEid() {
            return eid;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getDesc() {
            return desc;
        }

    }
}
