/*
 * Holds an icon entrance module of an info flow: a header with title and description, layout
 * numbers (icon_style, row_num, item_per_row, show_slider) and a list of Item entries. Each Item
 * is an icon with its own title, direct string, login flag, jump type, advert id and subscript
 * badge fields. The object only stores these values; how they shape the layout is decided by
 * whoever reads them. setDesc_content, setDesc_direct, setDesc_status and setShow_slider return
 * this for chaining, while the other setters return void, so a chain can only continue through
 * those four.
 */
package net.duohuo.magapp.binyangba.entity.infoflowmodule;

import java.util.List;

public class InfoFlowIconEntranceEntity {

    public String desc_direct;
    public String desc_content;
    public int desc_status;
    public int icon_style;
    /**
     * row_num and item_per_row are separate ints with no check between them or against the list,
     * so for example row_num 2 and item_per_row 4 give a product of 8 that need not equal
     * items.size().
     */
    public int row_num;
    public int item_per_row;
    public int show_slider;
    public int show_title;
    public String title;
    /**
     * items starts null, and getItems returns the same list reference, so changes through it
     * change this entity.
     */
    public List<Item> items;

    public String getDesc_content() {
        return desc_content;
    }

    public String getDesc_direct() {
        return desc_direct;
    }

    public int getDesc_status() {
        return desc_status;
    }

    public int getIcon_style() {
        return icon_style;
    }

    public int getItem_per_row() {
        return item_per_row;
    }

    public List<Item> getItems() {
        return items;
    }

    public int getRow_num() {
        return row_num;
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

    public InfoFlowIconEntranceEntity setDesc_content(String desc_content) {
        this.desc_content = desc_content;
        return this;
    }

    public InfoFlowIconEntranceEntity setDesc_direct(String desc_direct) {
        this.desc_direct = desc_direct;
        return this;
    }

    public InfoFlowIconEntranceEntity setDesc_status(int desc_status) {
        this.desc_status = desc_status;
        return this;
    }

    public void setIcon_style(int icon_style) {
        this.icon_style = icon_style;
    }

    public void setItem_per_row(int item_per_row) {
        this.item_per_row = item_per_row;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setRow_num(int row_num) {
        this.row_num = row_num;
    }

    /**
     * setShow_slider returns this, unlike setRow_num and setItem_per_row beside it, so it can join
     * the desc setters in one chain.
     */
    public InfoFlowIconEntranceEntity setShow_slider(int show_slider) {
        this.show_slider = show_slider;
        return this;
    }

    public void setShow_title(int show_title) {
        this.show_title = show_title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Item keeps subscript, subscript_icon and subscript_content as three separate fields; this
     * class sets no rule linking them.
     */
    public static class Item {

        public int id;
        public String direct;
        public String icon;
        public String title;
        public int need_login;

        /**
         * jump_type and advert_id are plain ints that stay 0 when never set.
         */
        public int jump_type;

        public int getAdvert_id() {
            return advert_id;
        }

        public void setAdvert_id(int advert_id) {
            this.advert_id = advert_id;
        }

        /**
         * advert_id is declared after its accessors; the order of fields in the class has no
         * effect on them.
         */
        public int advert_id;

        public String subscript_icon;
        public int subscript;
        public String subscript_content;
        public String mini;

        public int getJump_type() {
            return jump_type;
        }

        public void setJump_type(int jump_type) {
            this.jump_type = jump_type;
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

        public String getTitle() {
            return title;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setNeed_login(int need_login) {
            this.need_login = need_login;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubscript_icon() {
            return subscript_icon;
        }

        public void setSubscript_icon(String subscript_icon) {
            this.subscript_icon = subscript_icon;
        }

        public int getSubscript() {
            return subscript;
        }

        public void setSubscript(int subscript) {
            this.subscript = subscript;
        }

        public String getSubscript_content() {
            return subscript_content;
        }

        public void setSubscript_content(String subscript_content) {
            this.subscript_content = subscript_content;
        }

        public String getMini() {
            return mini;
        }

        public void setMini(String mini) {
            this.mini = mini;
        }
    }
}
