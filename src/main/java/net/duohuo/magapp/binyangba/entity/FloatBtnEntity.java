/*
 * Serializable floating-button config: a bg string, an int fold setting, an unfold_bg string and a
 * list of ListEntity items, each holding a direct target with its int type, an icon, and an icon
 * colour with its int type.
 */
package net.duohuo.magapp.binyangba.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object also requires the actual List implementation stored in list to
 * be serializable.
 */
public class FloatBtnEntity implements Serializable {

    public String bg;
    public int fold;
    public String unfold_bg;
    public List<ListEntity> list;

    public String getBg() {
        return bg;
    }

    public int getFold() {
        return fold;
    }

    /**
     * Returns the stored list reference, so changes made through it affect this object; null until
     * set.
     */
    public List<ListEntity> getList() {
        return list;
    }

    public String getUnfold_bg() {
        return unfold_bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public void setFold(int fold) {
        this.fold = fold;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public void setUnfold_bg(String unfold_bg) {
        this.unfold_bg = unfold_bg;
    }

    /**
     * Static nested and Serializable, so items can be created and serialized apart from the outer
     * config.
     */
    public static class ListEntity implements Serializable {

        public String direct;
        public int direct_type;
        public String icon;
        /**
         * icon_color is kept as a string next to icon_color_type; no parsing or validation happens
         * here.
         */
        public String icon_color;
        public int icon_color_type;

        public String getDirect() {
            return direct;
        }

        public int getDirect_type() {
            return direct_type;
        }

        public String getIcon() {
            return icon;
        }

        public String getIcon_color() {
            return icon_color;
        }

        public int getIcon_color_type() {
            return icon_color_type;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public void setDirect_type(int direct_type) {
            this.direct_type = direct_type;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setIcon_color(String icon_color) {
            this.icon_color = icon_color;
        }

        public void setIcon_color_type(int icon_color_type) {
            this.icon_color_type = icon_color_type;
        }
    }
}
