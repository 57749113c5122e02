/*
 * Stores a chat's numeric gid and string eid, its name, desc and cover strings and the is_in flag,
 * all read through getters with no setters.
 */
package net.duohuo.magapp.binyangba.entity.my;

/**
 * A group chat shown on a company page; is_in 0 when the user is not a member.
 */
public class GroupChatEntity {
    public int gid;
    /**
     * eid is a string while gid is an int, so the two ids cannot be compared directly.
     */
    public String eid;
    public String name;
    public String desc;
    public String cover;
    public int is_in;

    public int getGid() {
        return gid;
    }

    public String getEid() {
        return eid;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getCover() {
        return cover;
    }

    public int getIs_in() {
        return is_in;
    }

}
