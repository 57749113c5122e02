/*
 * Carries a post's gift data: a count, a prompt text, a format value and a list of users, each in
 * a public field whose getter and setter only pass the value through.
 */
package net.duohuo.magapp.binyangba.entity.pai.newpai;

import java.util.List;

import net.duohuo.magapp.binyangba.entity.common.CommonUserEntity;

/**
 * 拍礼物实体类
 */
public class PaiGiftEntity {

    public int format;
    public String gift_beg_txt;
    public int gift_num;
    /**
     * The setter stores the caller's list reference without copying, so later edits to that list
     * show through getUsers().
     */
    public List<CommonUserEntity> users;

    public int getFormat() {
        return format;
    }

    public String getGift_beg_txt() {
        return gift_beg_txt;
    }

    public int getGift_num() {
        return gift_num;
    }

    public List<CommonUserEntity> getUsers() {
        return users;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public void setGift_beg_txt(String gift_beg_txt) {
        this.gift_beg_txt = gift_beg_txt;
    }

    public void setGift_num(int gift_num) {
        this.gift_num = gift_num;
    }

    public void setUsers(List<CommonUserEntity> users) {
        this.users = users;
    }
}
