/*
 * Describes a module made of a list of item entries plus header values title, show_title and three
 * desc_ fields. Only items has a getter at the outer level, so the header values are reached
 * through the public fields.
 */
package net.duohuo.magapp.binyangba.entity.infoflowmodule;

import java.io.Serializable;
import java.util.List;

public class InfoFlowCardEntity implements Serializable {
    public List<ItemsBean> items;
    public String desc_content;
    public String desc_direct;
    public int desc_status;
    public int show_title;
    public String title;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean implements Serializable {
        public String desc;
        public String direct;
        public String icon;
        public int id;
        public int need_login;
        public int subscript;
        public String title;
        /**
         * subscript_content and subscript_icon have no getters, unlike the other item fields, so
         * they are read directly.
         */
        public String subscript_content;
        public String subscript_icon;

        public String getDesc() {
            return desc;
        }

        public String getDirect() {
            return direct;
        }

        public String getIcon() {
            return icon;
        }

        public int getId() {
            return id;
        }

        public int getNeed_login() {
            return need_login;
        }

        public int getSubscript() {
            return subscript;
        }

        /**
         * The only item field with a setter; it writes the value as given, with no range check.
         */
        public void setSubscript(int subscript) {
            this.subscript = subscript;
        }

        public String getTitle() {
            return title;
        }
    }
}
