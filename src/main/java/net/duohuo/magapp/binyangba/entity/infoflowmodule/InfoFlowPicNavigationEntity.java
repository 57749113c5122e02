/*
 * Holds one picture-navigation block for the feed: title and description fields with their flags,
 * layout numbers, and a list of ItemsBean entries. Each entry carries an icon, a title, link text
 * and subscript fields. Every accessor only returns or assigns its own field, so nothing is
 * checked or defaulted: missing strings stay null and missing numbers stay 0.
 */
package net.duohuo.magapp.binyangba.entity.infoflowmodule;

import java.util.List;

public class InfoFlowPicNavigationEntity {

    public String  desc_direct;
    public String  desc_content;
    public int desc_status;
    public String title;
    public int show_title;
    /**
     * image_ratio, item_per_row, show_layer and style are stored exactly as given. Nothing here
     * limits their range, so a 0 or negative item_per_row reaches callers unchanged and must be
     * guarded where it is used.
     */
    public int image_ratio;
    /**
     * The getter hands back this list itself, so adding or removing entries through it changes
     * this block.
     */
    public List<ItemsBean> items;
    public int item_per_row;
    public int show_layer;
    public int style;

    public String getDesc_direct() {
        return desc_direct;
    }

    public String getDesc_content() {
        return desc_content;
    }

    public int getDesc_status() {
        return desc_status;
    }

    public String getTitle() {
        return title;
    }

    public int getShow_title() {
        return show_title;
    }

    public int getImage_ratio() {
        return image_ratio;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public int getItem_per_row() {
        return item_per_row;
    }

    public int getShow_layer() {
        return show_layer;
    }

    public int getStyle() {
        return style;
    }

    public void setDesc_direct(String desc_direct) {
        this.desc_direct = desc_direct;
    }

    public void setDesc_content(String desc_content) {
        this.desc_content = desc_content;
    }

    public void setDesc_status(int desc_status) {
        this.desc_status = desc_status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShow_title(int show_title) {
        this.show_title = show_title;
    }

    public void setImage_ratio(int image_ratio) {
        this.image_ratio = image_ratio;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public void setItem_per_row(int item_per_row) {
        this.item_per_row = item_per_row;
    }

    public void setShow_layer(int show_layer) {
        this.show_layer = show_layer;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * Static nested, so entries can be created without an outer block. subscript is an int, while
     * subscript_icon and subscript_content are Strings. This matches
     * InfoFlowPictureSlipEntity.ItemsBean but not InfoFlowPictureMixEntity.ItemsBean, whose two
     * subscript fields are ints.
     */
    public static class ItemsBean {
        public String  icon;
        public String  direct;
        public String  title;
        public int id;
        public int need_login;
        public int     subscript;
        public String  subscript_icon;
        public String subscript_content;

        public String getIcon() {
            return icon;
        }

        public String getDirect() {
            return direct;
        }

        public String getTitle() {
            return title;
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

        public String getSubscript_icon() {
            return subscript_icon;
        }

        public String getSubscript_content() {
            return subscript_content;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setNeed_login(int need_login) {
            this.need_login = need_login;
        }

        public void setSubscript(int subscript) {
            this.subscript = subscript;
        }

        public void setSubscript_icon(String subscript_icon) {
            this.subscript_icon = subscript_icon;
        }

        public void setSubscript_content(String subscript_content) {
            this.subscript_content = subscript_content;
        }
    }

}
