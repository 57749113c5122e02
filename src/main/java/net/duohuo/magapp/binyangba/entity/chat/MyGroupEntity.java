/*
 * Nests MyGroupList, a list of MyGroupData rows, inside an outer class with no fields. Each row
 * has gid, eid, name and cover as read-only values, plus status.
 */
package net.duohuo.magapp.binyangba.entity.chat;

import java.util.List;

/**
 * The groups the user is in (chatgroup/my-all-group): data is MyGroupList.
 */
public class MyGroupEntity {
    public static class MyGroupList {
        public List<MyGroupData> list;

        public List<MyGroupData> getList() {
            return list;
        }

        public static class MyGroupData {
            public int gid;
            public String eid;
            public String name;
            public String cover;
            /**
             * status is the only field with a setter, so a row can be updated in place after
             * parsing without rebuilding the list.
             */
            public int status;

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

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

        }
    }
}
