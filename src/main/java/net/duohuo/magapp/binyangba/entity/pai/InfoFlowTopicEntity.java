/*
 * Holds a topic's banner, desc, direct and icon strings, its int id, an is_follow flag, a title
 * and an int type as public fields. All but banner and direct have setters. It is Serializable, so
 * a topic can be written whole.
 */
package net.duohuo.magapp.binyangba.entity.pai;

import java.io.Serializable;

public class InfoFlowTopicEntity implements Serializable {
    public String banner;
    public String desc;
    public String direct;
    public String icon;
    public int id;
    public int is_follow;
    public String title;
    public int type;

    public String getBanner() {
        return banner;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDirect() {
        return direct;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIs_follow() {
        return is_follow;
    }

    /**
     * Changes only this object's is_follow value; nothing here sends the change anywhere, so other
     * copies of the topic keep their old value.
     */
    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
