/*
 * Holds one goods module of an info flow: module-level header fields (title, description text and
 * its status flag, a direct string, login and title-visibility flags) plus a list of product
 * items, each with its own price, tag, image and direct string. All fields are public and mutable,
 * so callers read the same values through the getters or through the fields directly. No
 * validation or defaults are applied, so unset strings stay null and unset ints stay 0.
 */
package net.duohuo.magapp.binyangba.entity.infoflowmodule;

import java.util.List;

public class InfoFlowGoodsEntity {

    public String desc_content;
    public int desc_status;
    public String direct;
    public int need_login;
    public int show_title;
    public String title;
    /**
     * items starts as null, and getItems returns the stored reference itself, so callers that
     * iterate it must handle null, and any change made to the returned list changes this entity.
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

    public int getNeed_login() {
        return need_login;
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

    /**
     * Returns this so setDesc_content and setDesc_status can be chained, e.g.
     * entity.setDesc_content(text).setDesc_status(1); the remaining setters return void and end a
     * chain.
     */
    public InfoFlowGoodsEntity setDesc_content(String desc_content) {
        this.desc_content = desc_content;
        return this;
    }

    public InfoFlowGoodsEntity setDesc_status(int desc_status) {
        this.desc_status = desc_status;
        return this;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public void setNeed_login(int need_login) {
        this.need_login = need_login;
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

    /**
     * ItemsBean repeats need_login and direct at item level, so each product carries its own
     * values apart from the module's.
     */
    public static class ItemsBean {

        public int product_id;
        public String desc;
        public String image;
        public String tag_text;
        public String tag_color;
        public String title;
        /**
         * price is kept as a String, so any numeric use needs parsing by the caller.
         */
        public String price;
        public int need_login;
        public String direct;

        public String getDesc() {
            return desc;
        }

        public String getDirect() {
            return direct;
        }

        public String getImage() {
            return image;
        }

        public int getNeed_login() {
            return need_login;
        }

        public String getPrice() {
            return price;
        }

        public int getProduct_id() {
            return product_id;
        }

        public String getTag_color() {
            return tag_color;
        }

        public String getTag_text() {
            return tag_text;
        }

        public String getTitle() {
            return title;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setNeed_login(int need_login) {
            this.need_login = need_login;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }

        public void setTag_color(String tag_color) {
            this.tag_color = tag_color;
        }

        public void setTag_text(String tag_text) {
            this.tag_text = tag_text;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
