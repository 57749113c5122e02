/*
 * Describes a titled module with header values title, show_title, direct, desc_content and
 * desc_status. Its items each hold task_id, title, image, direct and need_login. All values have
 * getters and none have setters, so writes go through the public fields.
 */
package net.duohuo.magapp.binyangba.entity.infoflowmodule;

import java.io.Serializable;
import java.util.List;

public class InfoFlowTasksEntity implements Serializable {
    public String desc_content;
    public int desc_status;
    public String direct;
    /**
     * Returned as the same reference, and null until set.
     */
    public List<ItemsBean> items;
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

    public int getShow_title() {
        return show_title;
    }

    public String getTitle() {
        return title;
    }

    public static class ItemsBean implements Serializable {
        public String direct;
        public String image;
        public int need_login;
        /**
         * task_id is an int that defaults to 0 if never assigned.
         */
        public int task_id;
        public String title;

        public String getDirect() {
            return direct;
        }

        public String getImage() {
            return image;
        }

        public int getNeed_login() {
            return need_login;
        }

        public int getTask_id() {
            return task_id;
        }

        public String getTitle() {
            return title;
        }
    }
}
