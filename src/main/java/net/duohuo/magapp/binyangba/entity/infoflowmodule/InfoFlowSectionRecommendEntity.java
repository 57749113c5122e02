/*
 * Describes a titled module with header values title, show_title, direct, desc_content and
 * desc_status. Its list of items each names a forum by fid and name, with an image, a direct
 * string and need_login. All values are public and read through getters, and no method writes
 * them.
 */
package net.duohuo.magapp.binyangba.entity.infoflowmodule;

import java.io.Serializable;
import java.util.List;

public class InfoFlowSectionRecommendEntity implements Serializable {
    public String desc_content;
    public int desc_status;
    public String direct;
    /**
     * Returned by reference and null until set.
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
        /**
         * fid is an int defaulting to 0 when never assigned, so 0 can't be told apart from a
         * missing value.
         */
        public int fid;
        public String image;
        public String name;
        public int need_login;

        public String getDirect() {
            return direct;
        }

        public int getFid() {
            return fid;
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
    }
}
