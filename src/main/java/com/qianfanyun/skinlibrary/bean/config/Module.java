/*
 * Settings of one tab page, found by type through ConfigProvider.getModuleByType. Only tab_icon
 * starts as an object. The publish button, the three top bar parts, the floating entrance and the
 * bar colours stay null when the JSON leaves them out, so each needs a null check before use. The
 * int fields default to 0.
 */
package com.qianfanyun.skinlibrary.bean.config;

/** One tab's page: its tab icon, name and top bar (left, center, right). */
public class Module {
    /**
     * getModuleByType compares against this with equals, so the match is case-sensitive and the
     * first module with a given type wins.
     */
    private String type;
    private String tab_name;
    private Tab_icon tab_icon = new Tab_icon();
    private Publish publish;
    private String publish_icon;
    /**
     * An int, read through isShow_publish, which returns the number itself rather than a boolean.
     */
    private int show_publish;
    private Left left;
    private Center center;
    private Right right;
    /**
     * An array of colour strings, null when unset.
     */
    private String[] bar_color;
    private String statusbar_icon_color;
    private FloatEntrance float_entrance;
    /**
     * A link target and the int type paired with it, null and 0 by default.
     */
    private String define_direct_url;
    private int define_direct_type;
    /**
     * Ids kept as strings, so they pass through without numeric parsing.
     */
    private String channel_id;
    private String forum_id;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTab_name() {
        return tab_name;
    }

    public void setTab_name(String tab_name) {
        this.tab_name = tab_name;
    }

    public Tab_icon getTab_icon() {
        return tab_icon;
    }

    public void setTab_icon(Tab_icon tab_icon) {
        this.tab_icon = tab_icon;
    }

    public Publish getPublish() {
        return publish;
    }

    public void setPublish(Publish publish) {
        this.publish = publish;
    }

    public String getPublish_icon() {
        return publish_icon;
    }

    public void setPublish_icon(String publish_icon) {
        this.publish_icon = publish_icon;
    }

    public int isShow_publish() {
        return show_publish;
    }

    public void setShow_publish(int show_publish) {
        this.show_publish = show_publish;
    }

    public Left getLeft() {
        return left;
    }

    public void setLeft(Left left) {
        this.left = left;
    }

    public Center getCenter() {
        return center;
    }

    public void setCenter(Center center) {
        this.center = center;
    }

    public Right getRight() {
        return right;
    }

    public void setRight(Right right) {
        this.right = right;
    }

    public String[] getBar_color() {
        return bar_color;
    }

    public void setBar_color(String[] bar_color) {
        this.bar_color = bar_color;
    }

    public String getStatusbar_icon_color() {
        return statusbar_icon_color;
    }

    public void setStatusbar_icon_color(String statusbar_icon_color) {
        this.statusbar_icon_color = statusbar_icon_color;
    }

    public FloatEntrance getFloat_entrance() {
        return float_entrance;
    }

    public void setFloat_entrance(FloatEntrance float_entrance) {
        this.float_entrance = float_entrance;
    }

    public String getDefine_direct_url() {
        return define_direct_url;
    }

    public void setDefine_direct_url(String define_direct_url) {
        this.define_direct_url = define_direct_url;
    }

    public int getDefine_direct_type() {
        return define_direct_type;
    }

    public void setDefine_direct_type(int define_direct_type) {
        this.define_direct_type = define_direct_type;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getForum_id() {
        return forum_id;
    }

    public void setForum_id(String forum_id) {
        this.forum_id = forum_id;
    }
}
