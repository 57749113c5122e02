/*
 * Plain holder for one sub-forum row: id, name, logo, favorite flag and favorite count, each as a
 * public field with a getter and setter.
 */
package net.duohuo.magapp.binyangba.entity.forum;

/**
 * About:子版块接口
 */
public class SubForumEntity {

    /**
     * Kept as a String, so the all-forums value is the text "-1" and must be compared with equals
     * rather than ==.
     */
    public String fid; //版块的fid ；如果是全部，fid ＝－1
    public String name; //版块名称
    public String logo; //版块logo
    public int isfavor; //是否已经收藏，0否，1是
    /**
     * A String count, unlike the int isfavor flag, so arithmetic on it needs parsing.
     */
    public String favors; //收藏数量

    public String getFavors() {
        return favors;
    }

    public String getFid() {
        return fid;
    }

    public int getIsfavor() {
        return isfavor;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public void setFavors(String favors) {
        this.favors = favors;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setIsfavor(int isfavor) {
        this.isfavor = isfavor;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }
}
