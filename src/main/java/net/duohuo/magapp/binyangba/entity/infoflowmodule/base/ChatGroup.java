/*
 * Holds a chat group's numeric gid, a separate string eid, cover, description, name and an is_max
 * int flag. Its only methods are plain getters and setters, so any value set is read back
 * unchanged.
 */
package net.duohuo.magapp.binyangba.entity.infoflowmodule.base;

public class ChatGroup {
    public int gid;

    public String cover;
    public String desc;
    public String name;
    public String eid;

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }


    /**
     * An int, not a boolean, so any stored number is kept; 0 is the value when unset.
     */
    public int is_max;

    public String getCover() {
        return cover;
    }

    public String getDesc() {
        return desc;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public int getIs_max() {
        return is_max;
    }

    public String getName() {
        return name;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }


    public void setIs_max(int is_max) {
        this.is_max = is_max;
    }

    public void setName(String name) {
        this.name = name;
    }

}
