/*
 * Nests GroupsList, a list of GroupsData rows, inside an outer class with no fields. Each row
 * carries name, cover, desc and is_max, read through getters only.
 */
package net.duohuo.magapp.binyangba.entity.chat;

import java.util.List;

/**
 * Group lists (chatgroup/list, search): data is GroupsList.
 */
public class GroupsEntity {
    public static class GroupsList {
        public List<GroupsData> list;

        public List<GroupsData> getList() {
            return list;
        }

        public static class GroupsData {
            /**
             * gid and eid are separate ids, one an int and one a string, and nothing here links
             * one to the other.
             */
            public int gid;
            public String eid;
            public String name;
            public String cover;
            public String desc;
            /**
             * is_max is an int flag with only a getter; it reads 0 when the reply leaves it out.
             */
            public int is_max;

            public int getGid() {
                return gid;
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

            public int getIs_max() {
                return is_max;
            }

        }
    }
}
