/*
 * Describes a module with a list of Item entries and header values title, show_title and three
 * desc_ fields. Only items has a getter at the outer level, so the header values are read from the
 * public fields. Each Item carries id, title, desc, direct, need_login and subscript.
 */
package net.duohuo.magapp.binyangba.entity.infoflowmodule;

import java.io.Serializable;
import java.util.List;

public class InfoFlowTxtEntranceEntity implements Serializable {
    public List<Item> items;
    public String desc_content;
    public String desc_direct;
    public int desc_status;
    public int show_title;
    public String title;

    public List<Item> getItems() {
        return items;
    }

    public static class Item implements Serializable {
        public String direct;
        public int id;
        public int need_login;
        public int subscript;
        public String desc;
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
         * subscript is the only Item value with a setter, and it stores whatever int it is given.
         */
        public void setSubscript(int subscript) {
            this.subscript = subscript;
        }

        public String getDesc() {
            return desc;
        }

        public String getTitle() {
            return title;
        }
    }
}
