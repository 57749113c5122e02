/*
 * Serializable attachment record made of link strings (url, big_url, video_url, direct), integer
 * dimensions and codes (width, height, type, attach_type, aid, side_id) and a content string,
 * exposed through plain getters and setters that do no validation.
 */
package net.duohuo.magapp.binyangba.entity;

import java.io.Serializable;

public class AttachesEntity implements Serializable {
    /**
     * The fixed serialVersionUID keeps serialized instances readable across builds while the field
     * layout stays compatible; change it only when an incompatible change is made.
     */
    public static final long serialVersionUID = 7681029686707186107L;
    public String url;
    public String direct;
    public String big_url;
    /**
     * width and height are 0 when never set, so any ratio computed from them must handle a zero
     * divisor.
     */
    public int width;
    public int height;
    public String content;
    /**
     * type and attach_type are two separate integer codes; nothing here links them or checks their
     * values.
     */
    public int type;
    public String video_url;
    public int side_id;
    public int aid;
    public int attach_type;
    public int getAid() {
        return aid;
    }

    public int getAttach_type() {
        return attach_type;
    }

    public String getBig_url() {
        return big_url;
    }

    public String getContent() {
        return content;
    }

    public String getDirect() {
        return direct;
    }

    public int getHeight() {
        return height;
    }

    public int getSide_id() {
        return side_id;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public int getWidth() {
        return width;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public void setAttach_type(int attach_type) {
        this.attach_type = attach_type;
    }

    public void setBig_url(String big_url) {
        this.big_url = big_url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setSide_id(int side_id) {
        this.side_id = side_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setWidth(int width) {
        this.width = width;
    }

}
