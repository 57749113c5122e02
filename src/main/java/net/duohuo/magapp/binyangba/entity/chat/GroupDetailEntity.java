/*
 * Wraps a group-detail reply: ret and text, plus a static nested data object carrying the group's
 * ids, texts, counts, int flags and a member list of ContactsDetailEntity. Only getNotice_at and
 * getQr_url map a null field to an empty string. Every other getter returns the field as stored,
 * so name, cover, desc, notice, eid and users can come back null.
 */
package net.duohuo.magapp.binyangba.entity.chat;

import java.util.List;

/**
 * 类的用途：群详情,设置
 */
public class GroupDetailEntity {

    public int ret;
    public String text;
    public GroupDetailData data;

    public GroupDetailData getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public void setData(GroupDetailData data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }

    public static class GroupDetailData {
        /**
         * Held as a String, unlike the int gid beside it; nothing here links the two values.
         */
        public String eid;
        public int gid;
        public String name;
        public String cover;
        public String desc;
        public String notice;
        public String notice_at;
        public String qr_url;
        /**
         * num and max_num are plain ints that default to 0, and no rule here keeps num at or below
         * max_num.
         */
        public int num;
        public int max_num;
        public int is_edit;
        public int is_ignore;
        public int is_admin;
        public int can_search;

        /**
         * Reuses ContactsDetailEntity for each member. The list stays null when unset, and
         * getUsers returns this same list object, so changes made through it affect this entity.
         */
        public List<ContactsDetailEntity> users;

        public int getCan_search() {
            return can_search;
        }

        public String getCover() {
            return cover;
        }

        public String getDesc() {
            return desc;
        }

        public String getEid() {
            return eid;
        }

        public int getGid() {
            return gid;
        }

        public int getIs_admin() {
            return is_admin;
        }

        public int getIs_edit() {
            return is_edit;
        }

        public int getIs_ignore() {
            return is_ignore;
        }

        public int getMax_num() {
            return max_num;
        }

        public String getName() {
            return name;
        }

        public String getNotice() {
            return notice;
        }

        /**
         * Maps null to an empty string so callers can show or compare it without a null check; the
         * field itself still holds null.
         */
        public String getNotice_at() {
            return notice_at != null ? notice_at : "";
        }

        public int getNum() {
            return num;
        }

        public String getQr_url() {
            return qr_url != null ? qr_url : "";
        }

        public List<ContactsDetailEntity> getUsers() {
            return users;
        }

        public void setCan_search(int can_search) {
            this.can_search = can_search;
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

        public void setGid(int gid) {
            this.gid = gid;
        }

        public void setIs_admin(int is_admin) {
            this.is_admin = is_admin;
        }

        public void setIs_edit(int is_edit) {
            this.is_edit = is_edit;
        }

        public void setIs_ignore(int is_ignore) {
            this.is_ignore = is_ignore;
        }

        public void setMax_num(int max_num) {
            this.max_num = max_num;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public void setNotice_at(String notice_at) {
            this.notice_at = notice_at;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setQr_url(String qr_url) {
            this.qr_url = qr_url;
        }

        public void setUsers(List<ContactsDetailEntity> users) {
            this.users = users;
        }
    }
}
