/*
 * Holds one mixed-picture feed block with a title, style and link, plus a list of ItemsBean
 * entries. The entry getters for title, icon, direct and desc turn null into an empty string, so
 * code reading entries through them never sees null. The numeric getters and every setter are
 * plain, and several block fields are reached only by field access.
 */
package net.duohuo.magapp.binyangba.entity.infoflowmodule;

import java.util.List;

/**
 * 首页混合列表 ITEM  实体类
 */

public class InfoFlowPictureMixEntity {
    public String direct;
    /**
     * desc_direct, desc_content, desc_status and sub_title have no getters or setters here, so
     * code reads and writes them as public fields.
     */
    public String  desc_direct;
    public String  desc_content;
    public int desc_status;
    public String title;
    public int show_title;
    public String sub_title;
    public int style;
    public int need_login;
    public List<ItemsBean> items ;

    public String getDirect() {
        return direct;
    }

    public String getTitle() {
        return title;
    }

    public int getShow_title() {
        return show_title;
    }

    public int getStyle() {
        return style;
    }

    public int getNeed_login() {
        return need_login;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShow_title(int show_title) {
        this.show_title = show_title;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public void setNeed_login(int need_login) {
        this.need_login = need_login;
    }

    public static class ItemsBean{

        public int id;
        public int need_login;
        public int advert_id;
        public String title;
        public String icon;
        public String direct;
        public int subscript;
        /**
         * subscript_content and subscript_icon are ints here, though the same names are Strings in
         * the navigation and slip item classes. Neither has an accessor.
         */
        public int subscript_content;
        public int subscript_icon;
        public String desc;

        public int getAdvert_id() {
            return advert_id;
        }

        public String getTitle() {
            // A null-safe read: a title that is unset or null returns "", while "News" returns
            // "News". The field itself stays null, so direct access to item.title still sees null.
            if (title != null){
                return title;
            }
            return  "";

        }

        public String getIcon() {
            if (icon != null){
                return icon;
            }
            return  "";
        }

        public String  getDirect() {
            if (direct != null){
                return direct;
            }
            return  "";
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

        public void setAdvert_id(int advert_id) {
            this.advert_id = advert_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setDirect(String direct) {
            this.direct = direct;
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

        public String getDesc() {
            if (desc != null){
                return desc;
            }
            return  "";
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
