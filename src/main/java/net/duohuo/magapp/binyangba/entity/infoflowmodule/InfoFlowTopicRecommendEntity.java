/*
 * Describes a titled module with header values title, show_title, show_layer, direct, desc_content
 * and desc_status. Its items each hold topic_id, name, desc, image, direct and need_login.
 * Everything has a getter and nothing has a setter.
 */
package net.duohuo.magapp.binyangba.entity.infoflowmodule;

import java.io.Serializable;
import java.util.List;

public class InfoFlowTopicRecommendEntity implements Serializable {
    public String desc_content;
    public int desc_status;
    public String direct;
    public List<ItemsBean> items;
    /**
     * show_layer and show_title are separate ints, each defaulting to 0 when unset, and nothing
     * links one to the other.
     */
    public int show_layer;
    public int show_title;
    public String title;

    public String getDesc_content() {
        return desc_content;
    }

    public int getDesc_status() {
        return desc_status;
    }

    public String getDirect() {
        return direct;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public int getShow_layer() {
        return show_layer;
    }

    public int getShow_title() {
        return show_title;
    }

    public String getTitle() {
        return title;
    }

    public static class ItemsBean implements Serializable {
        public String desc;
        public String direct;
        public String image;
        public String name;
        public int need_login;
        /**
         * topic_id is an int, so ids above 2147483647 can't be held.
         */
        public int topic_id;

        public String getDesc() {
            return desc;
        }

        public String getDirect() {
            return direct;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public int getNeed_login() {
            return need_login;
        }

        public int getTopic_id() {
            return topic_id;
        }
    }
}
