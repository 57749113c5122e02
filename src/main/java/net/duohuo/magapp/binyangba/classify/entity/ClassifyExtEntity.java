/*
 * Groups a category tab block, an ad, a category name and an int last status for one view. Unlike
 * the bottom entities, neither this class nor its nested classes implement Serializable, so they
 * cannot be put in a Bundle as Serializable.
 */
package net.duohuo.magapp.binyangba.classify.entity;

import java.util.List;

public class ClassifyExtEntity {

    public CategoryBean category;
    public AdEntity ad;
    public String category_name;
    /**
     * A plain int with no range check here.
     */
    public int lastStatus;

    public int getLastStatus() {
        return lastStatus;
    }

    public void setLastStatus(int lastStatus) {
        this.lastStatus = lastStatus;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public CategoryBean getCategory() {
        return category;
    }

    public void setCategory(CategoryBean category) {
        this.category = category;
    }

    public AdEntity getAd() {
        return ad;
    }

    public void setAd(AdEntity ad) {
        this.ad = ad;
    }

    /**
     * Describes the tab setup: an int show flag, the selected tab id and the list of tab entries.
     */
    public static class CategoryBean {

        public int show_tab;
        public int tab_id;
        /**
         * Holds CategoryEntity entries, which are a different type from CategoryDetailEntity.
         */
        public List<CategoryEntity> tab_info;

        public int getShow_tab() {
            return show_tab;
        }

        public void setShow_tab(int show_tab) {
            this.show_tab = show_tab;
        }

        public int getTab_id() {
            return tab_id;
        }

        public void setTab_id(int tab_id) {
            this.tab_id = tab_id;
        }

        public List<CategoryEntity> getTab_info() {
            return tab_info;
        }

        public void setTab_info(List<CategoryEntity> tab_info) {
            this.tab_info = tab_info;
        }

    }

    /**
     * Ad data made of an int id, a String advert id, text fields, an image and an int show flag.
     */
    public static class AdEntity {

        public int id;
        public String desc;
        public String direct;
        public String image;
        public String title;
        public int advert_show;
        public String advert_id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTitle() {
            // Returns an empty string for a null title. The other getters return fields as stored
            // and may be null.
            return (title == null) ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getAdvert_show() {
            return advert_show;
        }

        public void setAdvert_show(int advert_show) {
            this.advert_show = advert_show;
        }

        public String getAdvert_id() {
            return advert_id;
        }

        public void setAdvert_id(String advert_id) {
            this.advert_id = advert_id;
        }
    }
}
