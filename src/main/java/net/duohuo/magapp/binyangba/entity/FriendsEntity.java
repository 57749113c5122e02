/*
 * User record with identity fields (uid, username, show_name, face), level values in several
 * forms, gender, join date, group name and colour, vipid, a new flag, sign, follow state, an
 * islast marker, badge strings and a UserTagEntity tags object. All accessors pass values straight
 * through except getShow_name, which replaces null with an empty string.
 */
package net.duohuo.magapp.binyangba.entity;

import java.util.List;

import net.duohuo.magapp.binyangba.entity.my.UserTagEntity;

public class FriendsEntity {

    /**
     * uid is a String, so two ids must be compared with equals, not ==.
     */
    public String uid;
    public String username;
    public String face;
    /**
     * level, u_level, u_level_name and u_level_alt are separate strings with no link enforced
     * here, while u_level_num holds an int form.
     */
    public String level;
    public String u_level;
    public String u_level_name;
    public String u_level_alt;
    public int u_level_num;
    public int gender;
    public String joindate;
    public String group_name;
    public String group_color;
    /**
     * vipid is a boxed Integer and may be null; comparing it with an int literal unboxes it and
     * throws NullPointerException when unset.
     */
    public Integer vipid;
    /**
     * isnew is a String, not a boolean, so it must be compared as text.
     */
    public String isnew;
    public String sign;
    /**
     * is_follow is an int code and reads 0 when never set.
     */
    public int is_follow;
    /**
     * The explicit 0 matches the default an int field would get anyway.
     */
    public int islast = 0;
    public String show_name;
    /**
     * badges stays null until set, and getBadges returns the same list reference, so changes to
     * that list show through this object.
     */
    public List<String> badges;
    public UserTagEntity tags;

    public List<String> getBadges() {
        return badges;
    }

    public String getFace() {
        return face;
    }

    public int getGender() {
        return gender;
    }

    public String getGroup_color() {
        return group_color;
    }

    public String getGroup_name() {
        return group_name;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public int getIslast() {
        return islast;
    }

    public String getIsnew() {
        return isnew;
    }

    public String getJoindate() {
        return joindate;
    }

    public String getLevel() {
        return level;
    }

    /**
     * Unlike every other getter here, this never returns null: a missing show_name gives an empty
     * string, so callers cannot tell an unset name from an empty one.
     */
    public String getShow_name() {
        if (show_name != null) {
            return show_name;
        } else
            return "";
    }

    public String getSign() {
        return sign;
    }

    public UserTagEntity getTags() {
        return tags;
    }

    public String getU_level() {
        return u_level;
    }

    public String getU_level_alt() {
        return u_level_alt;
    }

    public String getU_level_name() {
        return u_level_name;
    }

    public int getU_level_num() {
        return u_level_num;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Returns the boxed value unchanged, which may be null.
     */
    public Integer getVipid() {
        return vipid;
    }

    public void setBadges(List<String> badges) {
        this.badges = badges;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGroup_color(String group_color) {
        this.group_color = group_color;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public void setIslast(int islast) {
        this.islast = islast;
    }

    public void setIsnew(String isnew) {
        this.isnew = isnew;
    }

    public void setJoindate(String joindate) {
        this.joindate = joindate;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTags(UserTagEntity tags) {
        this.tags = tags;
    }

    public void setU_level(String u_level) {
        this.u_level = u_level;
    }

    public void setU_level_alt(String u_level_alt) {
        this.u_level_alt = u_level_alt;
    }

    public void setU_level_name(String u_level_name) {
        this.u_level_name = u_level_name;
    }

    public void setU_level_num(int u_level_num) {
        this.u_level_num = u_level_num;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVipid(Integer vipid) {
        this.vipid = vipid;
    }
}
