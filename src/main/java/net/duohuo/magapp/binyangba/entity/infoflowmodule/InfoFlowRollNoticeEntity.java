/*
 * Describes a module with one direct string and one icon for the whole module, plus a list of item
 * entries; each item has id, title, direct, need_login and subscript. At the outer level only
 * direct, icon and items have getters. title, show_title and the desc_ values are read straight
 * from the public fields.
 */
package net.duohuo.magapp.binyangba.entity.infoflowmodule;

import java.io.Serializable;
import java.util.List;

public class InfoFlowRollNoticeEntity implements Serializable {
    public String direct;
    public String icon;
    public List<DataEntity> items;
    public String desc_content;
    public int desc_status;
    public int show_title;
    public String title;

    public String getDirect() {
        return direct;
    }

    public String getIcon() {
        return icon;
    }

    public List<DataEntity> getItems() {
        return items;
    }

    public static class DataEntity implements Serializable {
        public String direct;
        public int id;
        public int need_login;
        public int subscript;
        public String title;

        public String getDirect() {
            return direct;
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
         * subscript is the only item value with a setter, and it stores the value as given.
         */
        public void setSubscript(int subscript) {
            this.subscript = subscript;
        }

        public String getTitle() {
            return title;
        }
    }
}
