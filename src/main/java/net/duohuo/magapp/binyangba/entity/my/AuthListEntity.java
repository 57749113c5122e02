/*
 * Describes one verification option: integer flags for change permission, visibility and VIP
 * status, display strings such as badge, colour, link, name and text, and a list of tag groups.
 * Accessors read and write one field each, except getBadge, which turns null into an empty string.
 * The nested TagInfo class holds a background colour and a text string.
 */
package net.duohuo.magapp.binyangba.entity.my;

import java.util.List;

public class AuthListEntity {
    /**
     * 是否允许修改：0-不允许； 1-允许；
     */
    public int allow_change;
    /**
     * 认证容器用户名下放的小图标
     */
    public String badge;
    /**
     * 认证文字的颜色
     */
    public String color;
    /**
     * 认证跳转的URL地址
     */
    public String direct;
    /**
     * 认证选项id
     */
    public int group_id;
    /**
     * 认证选项是否显示
     */
    public int is_show;
    /**
     * 是否是VIP
     */
    public int is_vip;
    /**
     * 认证选项的类型： 如 个人，企业
     */
    public String name;


    /**
     * Tag entries use UserTagEntity.GroupsBean, not the TagInfo class declared in this file.
     */
    public List<UserTagEntity.GroupsBean> tag;

    /**
     * 认证容器中的文字显示：如：香蕉纪检委员·什么默认显示
     */
    public String text;

    /**
     * Returns the raw int; only 0 and 1 are described, and nothing here maps other values.
     */
    public int getAllow_change() {
        return allow_change;
    }

    /**
     * Returns "" in place of null, so callers can use the badge without a null check; a stored
     * empty string also comes back as "", while the other string getters here can still return
     * null.
     */
    public String getBadge() {
        return badge == null ? "" : badge;
    }

    public String getColor() {
        return color;
    }

    public String getDirect() {
        return direct;
    }

    public int getGroup_id() {
        return group_id;
    }

    public int getIs_show() {
        return is_show;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public String getName() {
        return name;
    }

    public List<UserTagEntity.GroupsBean> getTag() {
        return tag;
    }

    public String getText() {
        return text;
    }

    public void setAllow_change(int allow_change) {
        this.allow_change = allow_change;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTag(List<UserTagEntity.GroupsBean> tag) {
        this.tag = tag;
    }

    public void setText(String text) {
        this.text = text;
    }


    /**
     * Declared without static, so each TagInfo needs an enclosing AuthListEntity to be created,
     * for example outer.new TagInfo().
     */
    public class TagInfo {

        public String bgcolor;

        public String text;

        public String getBgcolor() {
            return bgcolor;
        }

        public String getText() {
            return text;
        }

        public void setBgcolor(String bgcolor) {
            this.bgcolor = bgcolor;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
