/*
 * Describes one contact with a name, an avatar, a signature, a display name, two id fields and
 * several int flags, plus a local isChoose selection flag. It is Serializable with a fixed
 * serialVersionUID. Its getters return fields unchanged, including null strings.
 */
package net.duohuo.magapp.binyangba.entity.chat;

import java.io.Serializable;

/**
 * 类的用途：联系人（用户）实体详情
 */
public class ContactsDetailEntity implements Serializable {

    /**
     * Java serialization checks this number when reading an object back. Changing it makes streams
     * written with the old value fail with InvalidClassException.
     */
    public static final long serialVersionUID = -8078501117119485141L;

    public String nickname;
    public String avatar;
    public String sign;
    public String show_name;
    /**
     * Distinct from uid. The three-argument constructor sets only this field, leaving uid at 0.
     */
    public int user_id;
    public int uid;
    public int is_friend;
    public int is_admin;
    public int is_vip;
    public int in_group;
    public int max;
    /**
     * Defaults to false and is exposed as isChoose and setChoose, in bean style for a boolean.
     */
    public boolean isChoose = false;

    public ContactsDetailEntity() {
    }

    /**
     * Sets only avatar, nickname and user_id; every other field keeps its default.
     */
    public ContactsDetailEntity(String avatar, String nickname, int user_id) {
        this.avatar = avatar;
        this.nickname = nickname;
        this.user_id = user_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getIn_group() {
        return in_group;
    }

    public int getIs_admin() {
        return is_admin;
    }

    public int getIs_friend() {
        return is_friend;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public int getMax() {
        return max;
    }

    public String getNickname() {
        return nickname;
    }

    public String getShow_name() {
        return show_name;
    }

    public String getSign() {
        return sign;
    }

    public int getUid() {
        return uid;
    }

    public int getUser_id() {
        return user_id;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public void setIn_group(int in_group) {
        this.in_group = in_group;
    }

    public void setIs_admin(int is_admin) {
        this.is_admin = is_admin;
    }

    public void setIs_friend(int is_friend) {
        this.is_friend = is_friend;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
