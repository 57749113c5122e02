/*
 * Same shape as AuthListEntity minus the badge field: integer flags, display strings and a
 * tag-group list, each reached through a getter and setter that touch only that field. Its TagInfo
 * is static, so it can be built without an outer instance.
 */
package net.duohuo.magapp.binyangba.entity.my;

import java.util.List;

public class AuthPersonListEntity {
    /**
     * 是否允许修改：0-不允许； 1-允许；
     */
    public int allow_change;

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
     * 认证标签文字和背景色 其中 bgcolor为背景色值，text为标签文字
     */
    public List<UserTagEntity.GroupsBean> tag;

    /**
     * 认证容器中的文字显示：如：香蕉纪检委员·什么默认显示
     */
    public String text;

    public int getAllow_change() {
        return allow_change;
    }

    /**
     * Returns null when unset; unlike the badge getter in AuthListEntity, no default is
     * substituted.
     */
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

    /**
     * Returns the stored list as is; the field comment speaks of bgcolor and text entries, and the
     * element type carrying them is UserTagEntity.GroupsBean, not the TagInfo below.
     */
    public List<UserTagEntity.GroupsBean> getTag() {
        return tag;
    }

    public String getText() {
        return text;
    }

    public void setAllow_change(int allow_change) {
        this.allow_change = allow_change;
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
     * Static, so new AuthPersonListEntity.TagInfo() works with no enclosing instance.
     */
    public static class TagInfo {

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
