/*
 * Holds one picture-slider feed block: description text, a link and a status, title and layout
 * flags, and a list of ItemsBean entries. getDirect and setDirect are a second name for
 * desc_direct, not a separate field, so both accessor pairs read and write the same value. Every
 * other accessor only returns or assigns its own field.
 */
package net.duohuo.magapp.binyangba.entity.infoflowmodule;

import java.util.List;

public class InfoFlowPictureSlipEntity {
    public String desc_content;

    public String desc_direct;

    public int desc_status;

    public int show_title;

    public String title;

    public int show_layer;

    public int style;

    /**
     * Returned as the same instance, so edits made through getItems change this block. It is null
     * until setItems runs.
     */
    public List<ItemsBean> items;

    public String getDesc_content() {
        return desc_content;
    }

    public String getDesc_direct() {
        return desc_direct;
    }

    public int getDesc_status() {
        return desc_status;
    }

    // Shares its value with desc_direct
    public String getDirect() {
        return desc_direct;
    }

    public int getShow_title() {
        return show_title;
    }

    public String getTitle() {
        return title;
    }

    public int getShow_layer() {
        return show_layer;
    }

    public int getStyle() {
        return style;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setDesc_content(String desc_content) {
        this.desc_content = desc_content;
    }

    public void setDesc_direct(String desc_direct) {
        this.desc_direct = desc_direct;
    }

    public void setDesc_status(int desc_status) {
        this.desc_status = desc_status;
    }

    /**
     * Writes desc_direct, so this method and setDesc_direct overwrite each other. After
     * setDesc_direct("a") and then setDirect("b"), both getDesc_direct and getDirect return "b".
     */
    public void setDirect(String desc_direct) {
        this.desc_direct = desc_direct;
    }

    public void setShow_title(int show_title) {
        this.show_title = show_title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShow_layer(int show_layer) {
        this.show_layer = show_layer;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * A static nested entry with plain accessors and no null handling, unlike
     * InfoFlowPictureMixEntity.ItemsBean. Here getTitle, getIcon and getDirect return null when
     * the field is unset.
     */
    public static class ItemsBean {

        public String title;
        public String subscript_icon;
        public int need_login;
        public int advert_id;
        public int id;
        public String direct;
        public String subscript_content;
        public int subscript;
        public String icon;

        public String getTitle() {
            return title;
        }

        public String getSubscript_icon() {
            return subscript_icon;
        }

        public int getNeed_login() {
            return need_login;
        }

        public int getAdvert_id() {
            return advert_id;
        }

        public int getId() {
            return id;
        }

        public String getDirect() {
            return direct;
        }

        public String getSubscript_content() {
            return subscript_content;
        }

        public int getSubscript() {
            return subscript;
        }

        public String getIcon() {
            return icon;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSubscript_icon(String subscript_icon) {
            this.subscript_icon = subscript_icon;
        }

        public void setNeed_login(int need_login) {
            this.need_login = need_login;
        }

        public void setAdvert_id(int advert_id) {
            this.advert_id = advert_id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public void setSubscript_content(String subscript_content) {
            this.subscript_content = subscript_content;
        }

        public void setSubscript(int subscript) {
            this.subscript = subscript;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }

}
