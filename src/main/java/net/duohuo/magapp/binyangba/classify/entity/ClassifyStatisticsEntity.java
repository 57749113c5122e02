/*
 * Plain data holder for a statistics block, with a list of ItemsBean rows under a title, a color
 * and a separator; it formats and checks nothing.
 */
package net.duohuo.magapp.binyangba.classify.entity;

import java.util.List;

/**
 * The statistics module of the classifieds home: title, color and its counters.
 */
public class ClassifyStatisticsEntity {
    public String text;
    /**
     * color and separator are raw Strings; parsing the color and placing the separator are left to
     * the caller.
     */
    public String color;
    public String separator;
    public List<ItemsBean> items;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSeparator() {
        return separator;
    }

    public void setSeparator(String separator) {
        this.separator = separator;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean {
        public String label;
        /**
         * value is a String, not a number, so it is shown exactly as sent, and any sum or
         * comparison of counters needs parsing first.
         */
        public String value;
        public String unit;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
