/*
 * Holds a plate's share data as read-only Serializable fields: desc, direct, title, url and two
 * image fields, image and img, kept apart with a getter each.
 */
package net.duohuo.magapp.binyangba.entity.forum;

import java.io.Serializable;

public class ForumPlateShareEntity implements Serializable {
    public String desc;
    public String direct;
    public String image;
    public String img;
    public String title;
    public String url;

    public String getDesc() {
        return desc;
    }

    public String getDirect() {
        return direct;
    }

    public String getImage() {
        return image;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
