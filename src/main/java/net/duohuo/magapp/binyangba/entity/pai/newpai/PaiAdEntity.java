/*
 * Holds the settings of one feed advertisement in public fields, each with a getter and setter
 * that only reads or writes that field. Nothing here is checked or derived, so any range or
 * consistency rule has to be kept by whoever fills the object.
 */
package net.duohuo.magapp.binyangba.entity.pai.newpai;

import net.duohuo.magapp.binyangba.entity.common.CommonAttachEntity;

/**
 * 信息流广告实体类
 */
public class PaiAdEntity {
    public CommonAttachEntity attach;
    public String direct; //其他链接
    /**
     * A boxed Long, so it can be null when never set, while the int fields around it start at 0.
     */
    public Long expire_at; // 广告过期时间
    /**
     * Stored as an int rather than a boolean, so code reading it compares numbers instead of
     * testing true or false.
     */
    public int full_screen; //是否全屏
    public int show_ad; //是否显示广告
    public int start_at; // 广告开始时间
    public int time; //广告停留时间

    public CommonAttachEntity getAttach() {
        return attach;
    }

    public String getDirect() {
        return direct;
    }

    public Long getExpire_at() {
        return expire_at;
    }

    public int getFull_screen() {
        return full_screen;
    }

    public int getShow_ad() {
        return show_ad;
    }

    public int getStart_at() {
        return start_at;
    }

    public int getTime() {
        return time;
    }

    public void setAttach(CommonAttachEntity attach) {
        this.attach = attach;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public void setExpire_at(Long expire_at) {
        this.expire_at = expire_at;
    }

    public void setFull_screen(int full_screen) {
        this.full_screen = full_screen;
    }

    public void setShow_ad(int show_ad) {
        this.show_ad = show_ad;
    }

    public void setStart_at(int start_at) {
        this.start_at = start_at;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
