/*
 * Plain data holder for one filter and its ChoicesBean list, with public fields and accessors over
 * the same state and no logic.
 */
package net.duohuo.magapp.binyangba.classify.entity;

import java.util.List;

/**
 * A filter of a classifieds list with its choices; type tells single or multi choice.
 */
public class FilterMulSelectEntity {
    public int field_id;
    public String search_name;
    /**
     * type and canMulSelect are stored separately, and nothing here keeps them in step, so setting
     * one leaves the other unchanged.
     */
    public String type;
    public boolean canMulSelect;
    /**
     * choices is kept by reference with no copy, and is null when never set.
     */
    public List<ChoicesBean> choices;

    public int getField_id() {
        return field_id;
    }

    public void setField_id(int field_id) {
        this.field_id = field_id;
    }

    public String getSearch_name() {
        return search_name;
    }

    public void setSearch_name(String search_name) {
        this.search_name = search_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isCanMulSelect() {
        return canMulSelect;
    }

    public void setCanMulSelect(boolean canMulSelect) {
        this.canMulSelect = canMulSelect;
    }

    public List<ChoicesBean> getChoices() {
        return choices;
    }

    public void setChoices(List<ChoicesBean> choices) {
        this.choices = choices;
    }

    public static class ChoicesBean {
        public int id;
        public String name;
        /**
         * offset is an int that reads 0 when absent; this class gives it no further meaning.
         */
        public int offset;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getOffset() {
            return offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }
    }
}
