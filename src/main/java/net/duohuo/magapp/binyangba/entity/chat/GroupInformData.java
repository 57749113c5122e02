/*
 * Describes one group notification item with an int type, display texts, ids, a time, a reason and
 * a nested GroupData holding the group's cover, eid and name. Only getReason turns null into an
 * empty string; the other getters return fields unchanged.
 */
package net.duohuo.magapp.binyangba.entity.chat;

/**
 * 类的用途：群通知详情数据
 */
public class GroupInformData {

    public int type;
    public String title;
    public String bottom;
    public String bottom_color;
    public int apply_id;
    public int gid;
    /**
     * Kept as a String and not parsed here, so its format is whatever was stored.
     */
    public String time;
    public String reason;

    /**
     * Null until set, so code calling group.getName() must check it first.
     */
    public GroupData group;

    public int getApply_id() {
        return apply_id;
    }

    public String getBottom() {
        return bottom;
    }

    public String getBottom_color() {
        return bottom_color;
    }

    public int getGid() {
        return gid;
    }

    public GroupData getGroup() {
        return group;
    }

    public String getReason() {
        return reason != null ? reason : "";
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setApply_id(int apply_id) {
        this.apply_id = apply_id;
    }

    public void setBottom(String bottom) {
        this.bottom = bottom;
    }

    public void setBottom_color(String bottom_color) {
        this.bottom_color = bottom_color;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public void setGroup(GroupData group) {
        this.group = group;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * A non-static inner class: each instance is tied to an enclosing GroupInformData, so building
     * one by hand needs outer.new GroupData().
     */
    public class GroupData {
        public String cover;
        public String eid;
        public String name;

        public String getCover() {
            return cover;
        }

        public String getEid() {
            return eid;
        }

        public String getName() {
            return name;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setEid(String eid) {
            this.eid = eid;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
