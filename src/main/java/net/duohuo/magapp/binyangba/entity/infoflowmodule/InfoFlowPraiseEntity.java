/*
 * Holds one user entry for a praise list as public fields with no methods, so every value is read
 * and written by direct field access.
 */
package net.duohuo.magapp.binyangba.entity.infoflowmodule;

import java.util.List;

import net.duohuo.magapp.binyangba.entity.my.UserTagEntity;

public class InfoFlowPraiseEntity {
    /**
     * 用户ID
     */
    public int uid;

    /**
     * A second id alongside uid. Both are plain ints, and nothing keeps them equal.
     */
    public int user_id;
    /**
     * vip
     */
    public int is_vip;
    /**
     * 昵称
     */
    public String username;
    /**
     * 头像
     */
    public String avatar;
    /**
     * 介绍
     */
    public String signature;
    /**
     * 徽章
     */
    public List<String> badges;
    /**
     * 是否关注
     */
    public int is_followed;
    /**
     * 性别
     * 0（未知）    1（男）   2（女）
     */
    public int gender;


    public UserTagEntity tags;

    public String direct;

}
