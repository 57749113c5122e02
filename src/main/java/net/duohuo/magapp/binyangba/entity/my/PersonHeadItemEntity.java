/*
 * Holds a CommonUserEntity, a remark_name, fans, follows and hot as strings, and an int cover, all
 * read-only through getters.
 */
package net.duohuo.magapp.binyangba.entity.my;

import net.duohuo.magapp.binyangba.entity.common.CommonUserEntity;

/**
 * The head module of a user's home page.
 */
public class PersonHeadItemEntity {
    public CommonUserEntity user;
    public String remark_name;
    /**
     * fans, follows and hot are strings, so any number formatting is kept exactly as filled in.
     */
    public String fans;
    public String follows;
    public String hot;
    public int cover;

    public CommonUserEntity getUser() {
        return user;
    }

    public String getRemark_name() {
        return remark_name;
    }

    public String getFans() {
        return fans;
    }

    public String getFollows() {
        return follows;
    }

    public String getHot() {
        return hot;
    }

    public int getCover() {
        return cover;
    }

}
