/*
 * Serializable row for one gift in a list, with an int gid, a cover string and a price string.
 */
package net.duohuo.magapp.binyangba.entity.gift;

import java.io.Serializable;

/**
 * About:礼物列表数据
 */
public class GiftDataEntity implements Serializable {
    /**
     * Fixed version id; keep it unchanged so saved instances still read back.
     */
    public static final long serialVersionUID = 571947576690113796L;

    public int gid;
    public String cover;
    /**
     * The price is a String here, unlike the int gold and cash prices in GiftDialogEntity.
     */
    public String num; //礼物价格

    public String getCover() {
        return cover;
    }

    public int getGid() {
        return gid;
    }

    public String getNum() {
        return num;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
