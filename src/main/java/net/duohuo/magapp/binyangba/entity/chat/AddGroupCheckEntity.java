/*
 * Wraps an int ret, a text and a nested DataEntity. The DataEntity describes one group join
 * record: user and group ids, a status, a group name, a user name, a time, a reason and an is_max
 * value. Both levels expose plain getters and setters with no checks, so data and every string
 * stay null until set.
 */
package net.duohuo.magapp.binyangba.entity.chat;

public class AddGroupCheckEntity {

    public DataEntity data;
    public int ret;
    public String text;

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

    /**
     * Every field is public, so code may read it directly as well as through the accessors, and no
     * setter validates its input.
     */
    public static class DataEntity {

        /**
         * uid, status, gid and is_max are ints, so a missing value reads as 0, never null.
         */
        public int uid;
        public int status;
        public int gid;
        public String group_name;
        public String username;
        /**
         * Kept as a raw string, with no parsing or format check.
         */
        public String time;
        public String reason;
        public int is_max;

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setGid(int gid) {
            this.gid = gid;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setIs_max(int is_max) {
            this.is_max = is_max;
        }

        public int getUid() {
            return uid;
        }

        public int getStatus() {
            return status;
        }

        public int getGid() {
            return gid;
        }

        public String getGroup_name() {
            return group_name;
        }

        public String getUsername() {
            return username;
        }

        public String getTime() {
            return time;
        }

        public String getReason() {
            return reason;
        }

        public int getIs_max() {
            return is_max;
        }
    }


}
