/*
 * Describes a titled module with header values title, show_title, style and three desc_ fields.
 * Its items each hold title, desc, icon, direct, id, need_login and three subscript values. The
 * item class has the same fields and the same single setter as the item class in
 * AbovePictureEntiy, and the outer class adds style. Every value has a getter, and the public
 * fields can also be written directly.
 */
package net.duohuo.magapp.binyangba.entity.infoflowmodule;

import java.io.Serializable;
import java.util.List;

public class InfoFlowSmallPicCardEntity implements Serializable {
    public String desc_content;
    public String desc_direct;
    public int desc_status;
    public List<ItemsBean> items;
    public int show_title;
    /**
     * style is a plain int with no range check; whichever code reads it decides what each value
     * means.
     */
    public int style;
    public String title;

    public String getDesc_content() {
        return desc_content;
    }

    public String getDesc_direct() {
        return desc_direct;
    }

    public int getDesc_status() {
        return desc_status;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public int getShow_title() {
        return show_title;
    }

    public int getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }

    public static class ItemsBean implements Serializable {
        public String desc;
        public String direct;
        public String icon;
        public int id;
        public int need_login;
        public int subscript;
        public String subscript_content;
        public String subscript_icon;
        public String title;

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
         * The only setter in the file; other item values change only through their public fields.
         */
        public void setSubscript(int subscript) {
            this.subscript = subscript;
        }

        public String getSubscript_content() {
            return subscript_content;
        }

        public String getSubscript_icon() {
            return subscript_icon;
        }

        public String getTitle() {
            return title;
        }
    }
}
