/*
 * Holds a result code, a text and a payload made of an int total and a list of
 * SearchCategoriesEntity, a type from this same package since it is not imported.
 */
package net.duohuo.magapp.binyangba.classify.entity;

import java.util.List;

public class SearchResultEntity {

    public DataBean data;
    public int ret;
    public String text;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public static class DataBean {

        /**
         * Set apart from categories, and nothing here keeps total equal to the list's size.
         */
        public int total;
        /**
         * Null rather than empty until a list is assigned.
         */
        public List<SearchCategoriesEntity> categories;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<SearchCategoriesEntity> getCategories() {
            return categories;
        }

        public void setCategories(List<SearchCategoriesEntity> categories) {
            this.categories = categories;
        }
    }
}
