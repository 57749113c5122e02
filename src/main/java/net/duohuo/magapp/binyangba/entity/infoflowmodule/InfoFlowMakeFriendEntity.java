/*
 * Holds a make-friend module of an info flow: a header with title, description text, description
 * status, a direct string and a title-visibility flag, plus a list of user items. Each item
 * carries an id, user id, user name, avatar and avatar_type, a direct string, and hot_score and
 * hot_tag values. Unlike the goods, icon entrance and master modules, every setter here returns
 * void, so none can be chained. The fields are public, so getters and direct field access read the
 * same values.
 */
package net.duohuo.magapp.binyangba.entity.infoflowmodule;

import java.util.List;

public class InfoFlowMakeFriendEntity {

    public String desc_content;
    public int desc_status;
    public String direct;
    public int show_title;
    public String title;
    /**
     * items starts null, and getItems returns the same list, so edits made through it change this
     * entity.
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

    public int getShow_title() {
        return show_title;
    }

    public String getTitle() {
        return title;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setDesc_content(String desc_content) {
        this.desc_content = desc_content;
    }

    public void setDesc_status(int desc_status) {
        this.desc_status = desc_status;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public void setShow_title(int show_title) {
        this.show_title = show_title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean {

        /**
         * id and user_id are separate ints; nothing in this class links them.
         */
        public int id;
        public int user_id;
        public String user_name;
        public int avatar_type;
        public String avatar;
        public String direct;
        /**
         * height and age are Strings while hot_score and hot_tag are ints, so callers comparing
         * height or age numerically must parse them first.
         */
        public String height;
        public int hot_score;
        public int hot_tag;
        public String age;

        public int getId() {
            return id;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public int getAvatar_type() {
            return avatar_type;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getDirect() {
            return direct;
        }

        public String getHeight() {
            return height;
        }

        public int getHot_score() {
            return hot_score;
        }

        public int getHot_tag() {
            return hot_tag;
        }

        public String getAge() {
            return age;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setAvatar_type(int avatar_type) {
            this.avatar_type = avatar_type;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setHot_score(int hot_score) {
            this.hot_score = hot_score;
        }

        public void setHot_tag(int hot_tag) {
            this.hot_tag = hot_tag;
        }

        public void setAge(String age) {
            this.age = age;
        }
    }
}
