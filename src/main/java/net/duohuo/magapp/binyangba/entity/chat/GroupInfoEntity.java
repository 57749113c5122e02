/*
 * Wraps a group-info reply three levels deep: ret and text, then a static DataEntity holding one
 * Group, then the Group's own fields. Reaching a field takes getData().getGroup() first, and
 * either step returns null when that level is absent. All getters return fields as stored.
 */
package net.duohuo.magapp.binyangba.entity.chat;

/**
 * 类的用途：获取群信息的实体
 */
public class GroupInfoEntity {

    public int ret;
    public String text;
    public DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }

    public static class DataEntity {
        /**
         * Null until set, so it must be checked before reading any group field.
         */
        public Group group;

        public Group getGroup() {
            return group;
        }

        public void setGroup(Group group) {
            this.group = group;
        }

        public static class Group {

            public String desc;
            public String eid;
            /**
             * Unlike the int gid in GroupDetailEntity, gid here is a String, so numeric use needs
             * parsing. Integer.parseInt, for example, throws NumberFormatException on null or
             * non-numeric text.
             */
            public String gid;
            public String name;
            public String cover;
            /**
             * Kept as a String, so arithmetic on it needs parsing first, and a missing value is
             * null rather than 0.
             */
            public String num;
            /**
             * The four flags are ints that default to 0 when not set; this class gives them no
             * meaning beyond the stored number.
             */
            public int is_close;
            public int is_login;
            public int is_max;
            public int in_group;

            public String getCover() {
                return cover;
            }

            public String getDesc() {
                return desc;
            }

            public String getEid() {
                return eid;
            }

            public String getGid() {
                return gid;
            }

            public int getIn_group() {
                return in_group;
            }

            public int getIs_close() {
                return is_close;
            }

            public int getIs_login() {
                return is_login;
            }

            public int getIs_max() {
                return is_max;
            }

            public String getName() {
                return name;
            }

            public String getNum() {
                return num;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setEid(String eid) {
                this.eid = eid;
            }

            public void setGid(String gid) {
                this.gid = gid;
            }

            public void setIn_group(int in_group) {
                this.in_group = in_group;
            }

            public void setIs_close(int is_close) {
                this.is_close = is_close;
            }

            public void setIs_login(int is_login) {
                this.is_login = is_login;
            }

            public void setIs_max(int is_max) {
                this.is_max = is_max;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNum(String num) {
                this.num = num;
            }
        }
    }
}
