/*
 * Holds an info flow module whose items are users: a header with title, description, direct
 * string, and slider, title and login flags, plus a list of items. Each item has a username, user
 * id, avatar, direct string, a follow flag and its own need_login. setDesc_content, setDesc_status
 * and setShow_slider return this for chaining, while the other setters return void.
 */
package net.duohuo.magapp.binyangba.entity.infoflowmodule;

import java.util.List;

public class InfoFlowMasterEntity {

    public String desc_content;
    public int desc_status;
    public String direct;
    public int show_slider;
    public int show_title;
    public String title;
    public int need_login;
    /**
     * items starts null, and getItems returns the stored list itself, so callers must handle null
     * and share any changes.
     */
    public List<ItemsBean> items;

    public String getDesc_content() {
        return desc_content;
    }

    public int getDesc_status() {
        return desc_status;
    }

    public String getDirect() {
        return direct;
    }

    public int getShow_slider() {
        return show_slider;
    }

    public int getShow_title() {
        return show_title;
    }

    public String getTitle() {
        return title;
    }

    public int getNeed_login() {
        return need_login;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public InfoFlowMasterEntity setDesc_content(String desc_content) {
        this.desc_content = desc_content;
        return this;
    }

    public InfoFlowMasterEntity setDesc_status(int desc_status) {
        this.desc_status = desc_status;
        return this;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    /**
     * Returning this lets e.g. entity.setDesc_content(text).setDesc_status(1).setShow_slider(1)
     * run as one chain.
     */
    public InfoFlowMasterEntity setShow_slider(int show_slider) {
        this.show_slider = show_slider;
        return this;
    }

    public void setShow_title(int show_title) {
        this.show_title = show_title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNeed_login(int need_login) {
        this.need_login = need_login;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean {

        public String username;
        public int user_id;
        public String avatar;
        public String direct;
        /**
         * follow is a boolean, so its getter is isFollow rather than getFollow; it is false until
         * set.
         */
        public boolean follow;
        /**
         * need_login exists at both module and item level, each 0 by default, and this class never
         * combines the two.
         */
        public int need_login;

        public String getUsername() {
            return username;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getDirect() {
            return direct;
        }

        public boolean isFollow() {
            return follow;
        }

        public int getNeed_login() {
            return need_login;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public void setFollow(boolean follow) {
            this.follow = follow;
        }

        public void setNeed_login(int need_login) {
            this.need_login = need_login;
        }
    }
}
