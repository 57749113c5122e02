/*
 * Holds a list of ad items plus an int type for a paged ad block, and each nested Item carries one
 * ad's ids, image, title, description, direct string and int flags. All fields are public, so
 * callers can read and write them directly as well as through the accessors. Nothing here
 * validates, copies or checks what is stored.
 */
package net.duohuo.magapp.binyangba.entity.infoflowmodule;

import java.util.List;

/**
 * 分页广告实体
 */

public class InfoFlowViewPagerAdEntity {
    public List<Item> items;

    public List<Item> getItems() {
        return items;
    }

    public int getType() {
        return type;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int type;

    /**
     * Static nested class, so an Item can be built without an outer InfoFlowViewPagerAdEntity
     * instance.
     */
    public static class Item {
        public int id;
        /**
         * Starts false on every new Item and has no getter or setter, so code changes it only by
         * writing the field directly.
         */
        public boolean hasPv = false;
        public int advert_id;
        public String image;
        public String direct;
        public int advert_show;
        public String title;
        public String desc;

        public int need_login;

        public int getAdvert_id() {
            return advert_id;
        }

        public int getAdvert_show() {
            return advert_show;
        }

        public String getDesc() {
            return desc;
        }

        public String getDirect() {
            return direct;
        }

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public int getNeed_login() {
            return need_login;
        }

        public String getTitle() {
            return title;
        }

        public void setAdvert_id(int advert_id) {
            this.advert_id = advert_id;
        }

        public void setAdvert_show(int advert_show) {
            this.advert_show = advert_show;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setNeed_login(int need_login) {
            this.need_login = need_login;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }
}
